/*
 * As a fun interface it can be given as a lambda, which ValidatorsRepo.fetchValidators calls once
 * per fetch.
 */
package unnamed

import com.drarotix.app.data.api.Validator

/** Where a list of validators comes from. */
fun interface ValidatorSource {
    fun validators(): List<Validator>
}
