/*
 * Holds one trace point's data and renders its text by putting inserts in place of # markers.
 * Group membership is kept as bits in this point's own mask, which addGroup and removeGroup
 * change. Neither method touches the group's own table of points, so the mask and the group's
 * table are changed separately by their callers.
 */
package com.ibm.mqtt.trace;

/**
 * This class holds one trace point: its message number, its message text with a # for each
 * insert, where it is traced from, and the bit mask of the groups it belongs to.
 */

public class MQeTracePoint
{

    private short messageNumber;

    private String message;

    // The class name may be null.
    private String className;

    private String method;

    private short lineNumber;

    // Bit mask of the groups the point belongs to, e.g. 1048580 = API 1048576 + ENTRY 4
    private long groupsBitMask;

    public MQeTracePoint(short messageNumber, String message, String className, String method,
                         short lineNumber, long groupsBitMask)
    {
        this.messageNumber = messageNumber;
        this.message = message;
        this.className = className;
        this.method = method;
        this.lineNumber = lineNumber;
        this.groupsBitMask = groupsBitMask;
    }

    public short getMessageNumber()
    {
        return messageNumber;
    }

    public long getGroupsBitMask()
    {
        return groupsBitMask;
    }

    /*
     * Method to set the bits of a group in the point's mask
     */
    public void addGroup(MQeTracePointGroup group)
    {
        // OR only sets bits, so adding a group whose bits are already set leaves the mask
        // unchanged.
        groupsBitMask |= group.getBitMask();
    }

    /*
     * Method to clear the bits of a group from the point's mask. A mask of 0 means the point is
     * in no group any more.
     */
    public void removeGroup(MQeTracePointGroup group)
    {
        // AND with the complement clears just that group's bits, e.g. 1048580 with API removed
        // leaves 4. Removing a group whose bits are not set changes nothing.
        groupsBitMask &= ~group.getBitMask();
    }

    /*
     * Method used to get the message with each # replaced, in order, by the next insert. A #
     * with no insert left, or with null inserts, stays as it is.
     */
    public String getMessage(Object[] inserts)
    { // getMessage
        StringBuffer messageBuffer = new StringBuffer();
        int next = 0;
        // Each # takes the next insert in order, and inserts beyond the count of # are ignored.
        // For "code:#", {0} gives "code:0" and an empty array gives "code:#".
        for (int i = 0; i < message.length(); i++)
        {
            char c = message.charAt(i);
            // StringBuffer.append(Object) writes a null insert as the text "null".
            if (c == '#' && inserts != null && next < inserts.length)
                messageBuffer.append(inserts[next++]);
            else
                messageBuffer.append(c);
        }
        return messageBuffer.toString();
    } // getMessage
}
