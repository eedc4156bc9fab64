package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.drarotix.app.data.api.Validator;

import java.util.List;

/**
 * Validators are fetched from a chosen source, looked up by unl, saved and counted.
 */
public interface ValidatorApi {
    /**
     * Results arrive through cb rather than as a return value.
     */
    void fetchValidators(ValidatorSource source, Observer<List<Validator>> cb);

    Validator getValidator(String unl);

    void saveValidators(List<Validator> validators);

    Integer getValidatorCount();

    /** Calls observer with the saved list each time it changes, while owner is active. */
    void observe(LifecycleOwner owner, Observer<? super List<Validator>> observer);
}
