package esso.Core.wifiDoctor;

public class DnsArray {

    /**
     * Index of the smallest value; the first one on a tie.
     */
    public int getMin(float[] values) {
        int min = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] < values[min])
                min = i;
        }
        return min;
    }
}
