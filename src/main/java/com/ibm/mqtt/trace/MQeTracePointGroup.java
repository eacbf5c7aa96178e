/*
 * Keeps a group's name and bit mask together with a table of its trace points, keyed by message
 * number in decimal. Points go in one at a time and come out as an array copy. Adding a point here
 * leaves that point's own group mask untouched.
 */
package com.ibm.mqtt.trace;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class holds a named group of trace points under one bit mask.
 */

public class MQeTracePointGroup
{

    private String name;

    private char code;

    private long bitMask;

    // Trace points of the group, keyed by Integer.toString of the message number
    private Hashtable tracePoints = new Hashtable();

    public MQeTracePointGroup(String name, char code, long bitMask)
    {
        this.name = name;
        this.code = code;
        this.bitMask = bitMask;
    }

    public String getName()
    {
        return name;
    }

    public long getBitMask()
    {
        return bitMask;
    }

    /*
     * Method to add a trace point to this group. A point with the same number replaces the
     * earlier one, and the point's mask is left as it is.
     */
    public void addTracePoint(MQeTracePoint tp)
    {
        // Message number -30002 is stored under the key "-30002".
        tracePoints.put(Integer.toString(tp.getMessageNumber()), tp);
    }

    /*
     * Method to get all the trace points of this group
     */
    public MQeTracePoint[] getTracePoints()
    {
        // The array is sized from the table's current size, and its order follows the Hashtable
        // enumeration, which is unspecified.
        MQeTracePoint myTP[] = new MQeTracePoint[tracePoints.size()];
        int i = 0;
        Enumeration tpElements = tracePoints.elements();
        while (tpElements.hasMoreElements())
        {
            myTP[i] = (MQeTracePoint) tpElements.nextElement();
            i++;
        }
        return myTP;
    }
}
