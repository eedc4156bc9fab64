/*
 * Contract for requesting statistics from a ValidatorSource and receiving the result.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.drarotix.app.data.api.Statistics;

public interface StatisticsCallback {

    void requestStatistics(ValidatorSource source, Observer<Statistics> callback);

    void onStatistics(Statistics statistics);

}
