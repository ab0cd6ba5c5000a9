package com.ti.dvt.server4;

import java.util.Vector;

/**
 * Provides access to instances of {@link  ROVController}.
 *
 */
public class ControllerMap {

    /** Debug trace enable */
    public static String traceEnable = System.getProperty("xdc.rov.traceEnable");
    
    /** previous time stamp */
    public static long prevTime = 0;

    /** start time stamp */
    public static long startTime = 0;

    /** vector of {@link ROVController} */
    private static Vector<ROVController> controllers = new Vector<ROVController>();

    /** 
     * Add the specified <code>controller</code> to the vector of controllers
     * 
     * @param controller, the controller object
     */
    public static int addController(ROVController controller) {
        // Matches by identity (==), not equals. The same object always gets its existing index,
        // and any other object is appended. Indices stay valid because removeController nulls a
        // slot instead of shrinking the vector.
        int retval = -1;
        for (int k=0; k < controllers.size(); k++) {
            if (controllers.get(k) == controller) {
                retval = k;
                break;
            }//if
        }//for

        if (retval == -1) {
            controllers.add(controller);
            retval = controllers.size()-1;
        }//if

        return retval;
    }//addController

    /**
     * @param index, index of requested controller
     * 
     * @return the ROVController object at the specified <code>index</code>
     * @throws IndexOutOfBoundsException if <code>index</code> is not within range
     */
    public static ROVController getController(int index) {
        // Returns null for an index that has been removed.
        return controllers.get(index);
    }

    /** 
     * Mark the ROVController at the specified <code>index</code> as removed
     * 
     * @param index, index of desired controller
     */
    public static void removeController(int index) {
        // -1 is ignored. Any other index outside the vector makes set throw.
        if (index == -1) {
            return;
        }//if

        controllers.set(index, null);
    }//removeController

    /**
     * debug print if traceEnable is "true"  
     * @param msg debug statement
     */
    public static void debugPrint(String msg)
    {
        // Tracing is on only for the exact, case-sensitive value "true".
        if ((traceEnable != null) && (traceEnable.equals("true")))
            System.out.println("[Controller] " + msg);  
    }

    /**
     * debug print the specified message and millisecond time stamps (Debug)
     * @param msg message to print with time stamp
     */
    public static void timestamp(String msg) {
        long diff = 0;
        long time = System.currentTimeMillis();

        // The first call prints a total of 0 and a diff of 0, and fixes startTime. For example,
        // calls at 1000 ms and 1250 ms print a total of 250 and a diff of 250 on the second call.
        if (prevTime != 0) { 
            diff = time-prevTime;    
        }//if
        
        if (prevTime == 0) {
            startTime = time;
        }//if

        long total = time - startTime;
        debugPrint("+++ (" + total + "ms) " + diff + "ms: " + msg);
        prevTime = time;
    }//timestamp

}//class ControllerMap
