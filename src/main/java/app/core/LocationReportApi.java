package app.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LocationReportApi
{

    /**
     * Sends a report to api/v1/location/reports with JSON headers and caching turned off.
     */
    @Headers({"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @POST("api/v1/location/reports")
    public abstract Call<Void> submitLocationReport(@Body LocationReport locationreport);
}
