/*
 * Integer status codes 1 to 4 for speed-test results with their names, plus small helpers; invoke
 * force-stops the SpeedTestSocket passed to it.
 */
package speedtest;

import fr.bmartel.speedtest.SpeedTestSocket;

public final class TestStopConsumer {

    public static StringBuilder stringBuilderOf(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * All three arguments are ignored; instances keep no state.
     */
    public TestStopConsumer(SpeedTestSocket target, boolean flag, int lambdaId) {}

    // Fails with a cast error for any non-null value
    public static void throwIfNotNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Casts its argument, so anything but a SpeedTestSocket throws ClassCastException.
     */
    public void invoke(Object obj) {
        ((SpeedTestSocket) obj).forceStopTask();
    }

    /**
     * Returns the string "null", not a null reference, for any code outside 1 to 4.
     */
    public static String statusName (int param){
        switch (param) {
            case 1:
                return "START";
            case 2:
                return "IN_PROGRESS";
            case 3:
                return "COMPLETED";
            case 4:
                return "ERROR";
            default:
                return "null";
        }
    }

    public static final int START = 1;
    public static final int IN_PROGRESS = 2;
    public static final int COMPLETED = 3;
    public static final int ERROR = 4;

}
