/*
 * Keeps a static table of trace point groups, each a single-bit mask with a name and a one-letter
 * code, and a per-instance table of trace points registered at run time. The constructor fills the
 * group table, and loadResourceTable then files each built-in trace point from MQeTraceResource
 * into every group whose bits it carries. addGroup and removeGroup change the group table and
 * register or drop that group's points in the runtime table. getTracePoint and getMessage look a
 * message number up in the built-in table first and the runtime table second. The group table and
 * the size counter are static, so all instances share them.
 */
package com.ibm.mqtt.trace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Objects;

/**
 * This class creates and loads hashtables of bitmasks (groups) and trace point
 * numbers.
 */

  public class MQeTraceRenderer 
{

    /**
     * Version of the component.
     */
    public static short [] version = {2,0,0,2};

    /**
     * Group count that each constructor run resets to the table size, addGroup raises and
     * removeGroup lowers; it is kept apart from Groups.size().
     */
    static int size=0;

    /**
     * One-letter codes, each passed to the constructor together with one group; all 23 are used
     * there.
     */
    private static final char GROUP_ERROR_CODE = 'E';
    private static final char GROUP_WARNING_CODE = 'W';
    private static final char GROUP_ENTRY_CODE = '>';
    private static final char GROUP_EXIT_CODE = '<';
    private static final char GROUP_ADAPTER_CALLING_CODE = 'A';
    private static final char GROUP_ADAPTER_RETURNED_CODE = 'R';
    private static final char GROUP_RULE_CALLING_CODE = 'U';
    private static final char GROUP_RULE_RETURNED_CODE = 'L';
    private static final char GROUP_BRIDGE_CODE = 'G';
    private static final char GROUP_COMMS_OUTGOING_CODE = 'C';
    private static final char GROUP_CHANNEL_MANAGEMENT_CODE = 'N';
    private static final char GROUP_MESSAGE_STATE_CODE = 'M';
    private static final char GROUP_THREAD_CONTROL_CODE = 'O';
    private static final char GROUP_MESSAGE_STORE_CODE = 'V';
    private static final char GROUP_ADMINISTRATION_CODE = 'H';
    private static final char GROUP_EXCEPTION_CODE = 'X';
    private static final char GROUP_JMS_CODE = 'J';
    private static final char GROUP_SECURITY_CODE = 'S';
    private static final char GROUP_COMMS_INCOMING_CODE = 'Y';
    private static final char GROUP_TRANSACTION_CODE = 'Z';
    private static final char GROUP_API_CODE = 'P';
    private static final char GROUP_INFO_CODE = 'D';
    private static final char GROUP_MQSERIES_CODE = 'Q';

    /**
     * Constant true, so the group-building block in the constructor always runs.
     */
    private static final boolean DEBUG = true;

    // Trace points added at run time, keyed by message number
    Hashtable tracePoints;

    /**
     * There are no parameters to this constructor.
     */
    public MQeTraceRenderer()
    {
        // Each renderer starts with an empty runtime table; points registered through an earlier
        // instance are not seen here.
        tracePoints = new Hashtable();
        
        // If debug is to be switched on, build Hashtables belonging to this class.
        if (DEBUG)
        {
        	String name = null;
        	name = new String("ERROR");
        	// Keys are the bit mask as a decimal string, e.g. 4L becomes "4", the same form
        	// addGroup, removeGroup and getGroup use. Because Groups is static, each new renderer
        	// replaces every built-in group with a fresh object, and any trace points filed in the
        	// old object are lost.
        	Groups.put(String.valueOf(1L), new MQeTracePointGroup(name, GROUP_ERROR_CODE, 1L));
            
        	name = new String("WARNING");
        	Groups.put(String.valueOf(2L), new MQeTracePointGroup(name, GROUP_WARNING_CODE, 2L));
            
        	name = new String("ENTRY");
        	Groups.put(String.valueOf(4L), new MQeTracePointGroup(name, GROUP_ENTRY_CODE, 4L));
            
        	name = new String("EXIT");
        	Groups.put(String.valueOf(8L), new MQeTracePointGroup(name, GROUP_EXIT_CODE, 8L));
            
        	name = new String("ADAPTER_CALLING");
        	Groups.put(String.valueOf(16L), new MQeTracePointGroup(name, GROUP_ADAPTER_CALLING_CODE, 16L));
            
        	name = new String("ADAPTER_RETURNED");
        	Groups.put(String.valueOf(32L), new MQeTracePointGroup(name, GROUP_ADAPTER_RETURNED_CODE, 32L));
            
        	name = new String("RULE_CALLING");
        	Groups.put(String.valueOf(64L), new MQeTracePointGroup(name, GROUP_RULE_CALLING_CODE, 64L));
            
        	name = new String("RULE_RETURNED");
        	Groups.put(String.valueOf(128L), new MQeTracePointGroup(name, GROUP_RULE_RETURNED_CODE, 128L));
            
        	name = new String("BRIDGE");
        	Groups.put(String.valueOf(256L), new MQeTracePointGroup(name, GROUP_BRIDGE_CODE, 256L));
            
        	// MQSERIES takes bit 23 (8388608); bit 22 (4194304) has no built-in group.
        	Groups.put(String.valueOf(8388608L), new MQeTracePointGroup("MQSERIES", GROUP_MQSERIES_CODE, 8388608L));
            
        	name = new String("COMMS_OUTGOING");
        	Groups.put(String.valueOf(512L), new MQeTracePointGroup(name, GROUP_COMMS_OUTGOING_CODE, 512L));
            
        	name = new String("CHANNEL_MANAGEMENT");
        	Groups.put(String.valueOf(1024L), new MQeTracePointGroup(name, GROUP_CHANNEL_MANAGEMENT_CODE, 1024L));
            
        	name = new String("MESSAGE_STATE");
        	Groups.put(String.valueOf(2048L), new MQeTracePointGroup(name, GROUP_MESSAGE_STATE_CODE, 2048L));
            
        	name = new String("THREAD_CONTROL");
        	Groups.put(String.valueOf(4096L), new MQeTracePointGroup(name, GROUP_THREAD_CONTROL_CODE, 4096L));
            
        	name = new String("MESSAGE_STORE");
        	Groups.put(String.valueOf(8192L), new MQeTracePointGroup(name, GROUP_MESSAGE_STORE_CODE, 8192L));
            
        	name = new String("ADMIN");
        	Groups.put(String.valueOf(16384L), new MQeTracePointGroup(name, GROUP_ADMINISTRATION_CODE, 16384L));
            
        	name = new String("EXCEPTION");
        	Groups.put(String.valueOf(32768L), new MQeTracePointGroup(name, GROUP_EXCEPTION_CODE, 32768L));
            
        	name = new String("JMS");
        	Groups.put(String.valueOf(65536L), new MQeTracePointGroup(name, GROUP_JMS_CODE, 65536L));
            
        	name = new String("SECURITY");
        	Groups.put(String.valueOf(131072L), new MQeTracePointGroup(name, GROUP_SECURITY_CODE, 131072L));
            
        	name = new String("COMMS_INCOMING");
        	Groups.put(String.valueOf(262144L), new MQeTracePointGroup(name, GROUP_COMMS_INCOMING_CODE, 262144L));
            
        	name = new String("TRANSACTION");
        	Groups.put(String.valueOf(524288L), new MQeTracePointGroup(name, GROUP_TRANSACTION_CODE, 524288L));
            
        	name = new String("API");
        	Groups.put(String.valueOf(1048576L), new MQeTracePointGroup(name, GROUP_API_CODE, 1048576L));
            
        	name = new String("INFO");
        	Groups.put(String.valueOf(2097152L), new MQeTracePointGroup(name, GROUP_INFO_CODE, 2097152L));
        	// Resets the shared counter to the live table size, which is 23 when nothing else was
        	// added; groups added earlier by addGroup under other keys survive and are counted
        	// too.
        	size=Groups.size();
        }

    }

    /**
     * Call after the constructor, since points are filed only into groups already in Groups. A
     * point joins a group when every bit of the group's mask is set in the point's mask.
     */
    public void loadResourceTable()
    { // loadResourceTable
    	// Any exception ends the scan and is ignored, so groups may be left partly filled.
    	try
    	{ // try
    		MQeTracePoint    tracePoint = null;
 			// Creating the resource rebuilds the shared built-in table, so the keys enumerated
 			// here come from a freshly built copy.
 			MQeTraceResource resource = new MQeTraceResource();
    		Enumeration data   = resource.getKeys();

    		while (data.hasMoreElements())
    		{ // while
    			tracePoint = (MQeTracePoint)(resource.handleGetObject( (String) data.nextElement() ));

    			long   traceGroupBitMask = tracePoint.getGroupsBitMask();
    			Enumeration ge = Groups.elements();
    			while (ge.hasMoreElements())
    			{
    				MQeTracePointGroup grp =( MQeTracePointGroup ) ge.nextElement();
    				long   bitmask = grp.getBitMask();
    				// Example: mask 1048580 is 1048576 + 4, so the point joins API and ENTRY; a
    				// mask of 0 joins no group with a nonzero bit, while a group of mask 0 would
    				// match every point.
    				if ((traceGroupBitMask & bitmask) == bitmask)
    					grp.addTracePoint(tracePoint);
    			}
    		} // while
    	} // try
    	catch (Exception ex){}
    } // loadResourceTable


    // Method to add a group to the Groups table
    public  boolean addGroup( MQeTracePointGroup group)
    {
        // A group whose bit-mask key or name is already in Groups is refused with a printed message and
        // false. On success the group's points are registered in the runtime table. A point that
        // is already in the resource table, or already registered, is not added there, and the
        // return value does not show this.
        long groupBitMask = group.getBitMask();
        String strBit = String.valueOf( groupBitMask );
        Enumeration eg =  Groups.keys();
        while ( eg.hasMoreElements() )
        {
            String key = (String) eg.nextElement();
            // Objects.equals lets a null group name match another null name without throwing.
            if (( strBit.equals(key) ) || Objects.equals( group.getName(), (( MQeTracePointGroup ) Groups.get(key)).getName() ) )
            {
                System.out.println(String.valueOf(groupBitMask) + "This bitMask already exsists. Please give a unique bitMask");
                return false;
            }
        }
        try
        {
        	Groups.put( String.valueOf( groupBitMask ) , group );
        	size++;
        	System.out.println("size of hashtable is:" + size);
        }
        catch (NullPointerException e) { return false; }
        MQeTracePoint tmpArray[]   = group.getTracePoints();
        for (int i = 0; i < tmpArray.length; i++)
        {
            // Each point is linked back to the group before being offered to the runtime table; a
            // point whose number is built in is still linked but not registered.
            tmpArray[i].addGroup(group);
            addTracePoint(tmpArray[i]);
        }
        return true;
    }


    // Method to remove a group from the Groups table
    public  boolean removeGroup(MQeTracePointGroup group)
    {
        long groupBitMask = group.getBitMask();

        // Removal is by bit-mask key, so the group actually stored under that key is the one
        // unlinked, even if it is a different object from the argument.
        MQeTracePointGroup QeReturnGroup = (MQeTracePointGroup) (Groups.remove( String.valueOf( groupBitMask )));

        if (null == QeReturnGroup) return false;

        MQeTracePoint tmpArray[] = QeReturnGroup.getTracePoints();

        for (int i = 0; i < tmpArray.length; i++)
        {
            tmpArray[i].removeGroup(QeReturnGroup);
            // A point leaves the runtime table only when its mask reads 0 after unlinking; for
            // built-in numbers the remove finds nothing and has no effect.
            if (tmpArray[i].getGroupsBitMask()==0)
                removeTracePoint((tmpArray[i].getMessageNumber()));
        }
        // The counter drops only when a group was actually removed, since the not-found case
        // returns above.
        size--;
        return true;
     }

    // Method to get all the groups from the Groups table
    public  static MQeTracePointGroup[] getGroups()
    {   
    	System.out.println("Coming into the getGroups() method of MQeTraceGRoups class ");
        MQeTracePointGroup groups[] =  null;
       	// This local shadows the static counter and takes the live table size, so the array is
       	// filled exactly; element order follows Hashtable enumeration, which is unspecified.
       	int size=Groups.size();
       	groups = new MQeTracePointGroup[size];
       	int i =0;
       	Enumeration groupElements = Groups.elements();
        while (groupElements.hasMoreElements())
        {
        	groups[i] = ( MQeTracePointGroup) groupElements.nextElement(); 
        	i++;
        }
        return groups;
    }

    // Method to get a group by its key in the Groups table
    public  static MQeTracePointGroup getGroup(String groupName)
    {
    	// The key is the bit mask in decimal, not the group name: "4" finds ENTRY once a renderer
    	// has been built, while "ENTRY" gives null.
    	MQeTracePointGroup returnGroup = ( MQeTracePointGroup) Groups.get(groupName);
    	return returnGroup;
    }

    /*
     * Method to add a trace point to these groups
     */
    private boolean addTracePoint(MQeTracePoint tracePoint)
    {
		short msg = tracePoint.getMessageNumber();
        // Creating the resource rebuilds the shared built-in table; a number already there is
        // refused, so the built-in point always wins on lookup.
        MQeTraceResource resource = new MQeTraceResource();
        MQeTracePoint QeReturnTracePoint = (MQeTracePoint)(resource.handleGetObject( Integer.toString(msg) ));
        if (null == QeReturnTracePoint)
        {
        	Object previousValue;
        	// put returns the earlier value; if one existed it is put back, so the first point
        	// registered for a number is kept and a later one is refused with false.
        	if (null == (previousValue=tracePoints.put( Integer.toString(msg), tracePoint)))
        		return true;
        	else
        	{
        		tracePoints.put(Integer.toString(msg),previousValue); 
        		return false;
        	}
        }
        else
        {
        	System.out.println(" Returned without adding tp ");
        	return false;
        }
    }

    /*
     * Method to remove a trace point from the tracePoints table
     */
    private  MQeTracePoint removeTracePoint(short msgNumber)
    {
        // Only the runtime table is touched, so built-in points cannot be removed this way; an
        // unknown number returns null.
        return (MQeTracePoint) tracePoints.remove(Integer.toString(msgNumber));
    }

    /*
     * Method used to get a trace point by message number
     */
    public MQeTracePoint getTracePoint(short msgNumber)
    {
        MQeTraceResource resource = new MQeTraceResource();
        // Built-in table first, then the runtime table; null means neither holds the number.
        MQeTracePoint QeReturnTracePoint   = (MQeTracePoint)(resource.handleGetObject( Integer.toString(msgNumber) ));
        if (QeReturnTracePoint == null)
        	return (MQeTracePoint)  tracePoints.get(Integer.toString(msgNumber));
        else return QeReturnTracePoint;
    }

    /*
     * Method used to get a trace point messages by message number
     */
    public String getMessage(short msgNumber,Object []inserts) throws Exception
    { // getMessage
    	MQeTracePoint tp;
    	
    	tp = getTracePoint(msgNumber);

    	// With no trace point the inserts are joined with no separator, e.g. {"id", 7} gives
    	// "id7"; inserts and each element must be non-null here or a NullPointerException is
    	// thrown.
    	if (null==tp)
    	{
    		StringBuffer sb = new StringBuffer();
    		for(int i=0;i< inserts.length;i++)
    		{
    			sb = sb.append(inserts[i].toString());
    		}
    		return (sb.toString());
    	}
    	else
    		return(tp.getMessage(inserts));
    }   // getMessage

    public static String getBuildName()
    {
        return MQeTraceResource.buildName;
    }

    public static short[] getBuildVersion()
    {
    // Both accessors return the resource's static fields themselves, so a caller changing this
    // array changes it for every later caller.
    return MQeTraceResource.buildVersion;
    }

  
        // Groups table, keyed by the group bit mask
    static Hashtable Groups = new Hashtable();
}
