/*
 * Declares call-record content with a label and settable start and end times.
 */
package app.core;

public interface TimedContent extends CallRecordData
{
    void setStartTime(final long p0);
    
    void setEndTime(final long p0);
    
    String getLabel();
    
    void setLabel(final String p0);
    
    long getStartTime();
    
    long getEndTime();
}
