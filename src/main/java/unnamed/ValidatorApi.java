package unnamed;

import com.drarotix.app.data.api.Validator;

import java.util.List;

/**
 * Validators are fetched from a chosen source, looked up by unl, saved and counted.
 */
public interface ValidatorApi {
    /**
     * Results arrive through cb rather than as a return value.
     */
    void fetchValidators(ValidatorSource source, Callback<List<Validator>> cb);

    Validator getValidator(String unl);

    void saveValidators(List<Validator> validators);

    Integer getValidatorCount();
}
