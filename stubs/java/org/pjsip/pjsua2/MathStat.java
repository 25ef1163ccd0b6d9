package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 MathStat. Running statistics of one value.
 */
public class MathStat {
    private int n = 0;
    private int max = 0;
    private int min = 0;
    private int last = 0;
    private int mean = 0;

    public int getN() {
        return n;
    }

    public void setN(int n) {
        this.n = n;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    public int getMean() {
        return mean;
    }

    public void setMean(int mean) {
        this.mean = mean;
    }
}
