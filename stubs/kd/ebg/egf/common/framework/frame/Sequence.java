// Stands in for the gateway framework's Sequence: a new unique sequence string each call.
package kd.ebg.egf.common.framework.frame;

import java.util.UUID;

public class Sequence {

    public static String genSequence() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
