package unnamed;

import com.drarotix.app.data.api.Statistics;

public interface StatisticsCallback {

    void requestStatistics(ValidatorSource source, Callback<Statistics> callback);

    void onStatistics(Statistics statistics);

}
