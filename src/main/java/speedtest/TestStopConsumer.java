package speedtest;

import b5.n_2;

/**
 * Besides the consumer, carries the status constants and their display names used by TestResult.
 */
public final class TestStopConsumer implements n_2.a_2 {

    public static StringBuilder stringBuilderOf(char c) {
        return new StringBuilder().append(c);
    }

    public TestStopConsumer(l3.b_2.a_2 target, boolean flag, int lambdaId) {}

    // Fails with a cast error for any non-null value
    public static void throwIfNotNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public void invoke(Object obj) {
        ((l3.b_2) obj).a();
    }

    /**
     * Any value outside 1 to 4 yields the text "null" rather than throwing.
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

    /**
     * These values must stay in step with the switch in statusName.
     */
    public static final int START = 1;
    public static final int IN_PROGRESS = 2;
    public static final int COMPLETED = 3;
    public static final int ERROR = 4;

}
