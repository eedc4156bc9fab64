/*
 * Stores validators in an UpdatableLiveData: fetchValidators pulls a list from a ValidatorSource
 * synchronously, saves it, and hands it straight to the callback, while lookups and counts read
 * the stored value.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.drarotix.app.data.api.Validator

/** The account's validators (its delegations) as last loaded from the node. */
class ValidatorsRepo : ValidatorApi {
    private val validators = UpdatableLiveData<List<Validator>>()

    override fun fetchValidators(source: ValidatorSource, cb: Observer<List<Validator>>) {
        val list = source.validators()
        saveValidators(list)
        // The callback gets the list itself because off the main thread the saved value is only
        // posted and may not be readable yet.
        cb.onChanged(list)
    }

    /**
     * Null when nothing is stored yet or no validator's pos_id equals unl; the first match wins.
     */
    override fun getValidator(unl: String): Validator? = validators.value?.firstOrNull { it.pos_id == unl }

    override fun saveValidators(validators: List<Validator>) {
        this.validators.update(validators)
    }

    /**
     * Zero until the first saved list has landed.
     */
    override fun getValidatorCount(): Int = validators.value?.size ?: 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in List<Validator>>) {
        validators.observe(owner, observer)
    }
}
