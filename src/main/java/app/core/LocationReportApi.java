package app.core;

public interface LocationReportApi
{

    /**
     * Sends a report to api/v1/location/reports with JSON headers and caching turned off.
     */
    @aCu(ˏ = {"Pragma: no-cache", "Cache-Control: no-cache", "Content-Type: application/json", "Charset: utf-8"})
    @aCz(ˋ = "api/v1/location/reports")
    public abstract aBw<Void> submitLocationReport(@aCk LocationReport locationreport);
}
