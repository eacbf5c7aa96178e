/*
 * Holds the built-in trace points in one static table shared by all instances, each keyed by its
 * message number as a decimal string. The constructor replaces that table with a new one and fills
 * it through four init methods plus a final -32767 entry. getKeys, handleGetObject and getContents
 * then read whatever table the latest construction left. The renderer builds a new instance for
 * each lookup, so the table is rebuilt every time.
 */
package com.ibm.mqtt.trace;

import java.util.Enumeration;
import java.util.Hashtable;

/**
  * This class contains trace point information that is put into the
  * table of trace points (tracePointsTable).
  */

class MQeTraceResource 
{

    /**
     * Version of the component.
     */
    public static short[] version = new short[] {2,0,0,0};

    /**
     * Returned as is by the renderer's getBuildVersion.
     */
    public static short[] buildVersion = { 1,0,0,0};

    /**
     * Returned as is by the renderer's getBuildName.
     */
    public static String buildName ="JMQISDPV1_0";

    // Table that contains the trace messages
    private static Hashtable tracePointsTable = null;

    /**
     * Each key must equal Integer.toString of its number, e.g. "-21300", because the renderer
     * looks points up in that form. The last argument is the group mask: 1048580 is API plus ENTRY
     * (1048576 + 4) and 1048584 is API plus EXIT (1048576 + 8).
     */
    private void initTracePoints()
    {
    	tracePointsTable.put("-21300",new MQeTracePoint((short)-21300,"entered","MQeTrace",
                "void setFilter(long)",(short)498,1048580L));
    	tracePointsTable.put("-21301",new MQeTracePoint((short)-21301,"exited","MQeTrace",
                "void setFilter(long)",(short)513,1048584L));
    }

    private void initTraceFromBinaryPoints()
    {
    	tracePointsTable.put("-23400",new MQeTracePoint((short)-23400,"Trace File Header. MagicNumber=# FormatVersion=# Version=# Release=# Modification=# Fix=# MQe.sccsid=#","MQeTraceFromBinary",
                "void processHeader(ByteArrayInputStream in,PrintStream outStream,MQeTraceRenderer renderer)",(short)240,2097152L));
    	// Mask 2097154 is INFO plus WARNING (2097152 + 2), so loadResourceTable files this point
    	// in both groups.
    	tracePointsTable.put("-23401",new MQeTracePoint((short)-23401,"Trace file ended unexpectedly. It wasn't closed.","MQeTraceFromBinary",
                "void unexpectedEndOfFileReached(PrintStream outStream, MQeTraceRenderer renderer)",(short)289,2097154L));
    }

    private void initTraceToBinaryFilePoints()
    {
    	// Mask 2097152 alone places these points only in the INFO group.
    	tracePointsTable.put("-24000",new MQeTracePoint((short)-24000,"Trace file closed due to it wrapping to another file.","MQeTraceToBinaryFile",
                "boolean writeRecord(byte[])",(short)412,2097152L));
    	tracePointsTable.put("-24001",new MQeTracePoint((short)-24001,"Trace file closed due to trace being stopped in orderly manner.","MQeTraceToBinaryFile",
                "boolean off()",(short)502,2097152L));
    	tracePointsTable.put("-24002",new MQeTracePoint((short)-24002, "Closing trace file because MQeTraceToBinaryFile is being garbage collected.","MQeTraceToBinaryFile",
               "unknown",(short)533,2097152L));
    }

    /**
     * Numbers -30015, -30016 and -30032 have no entry, so lookups for them fall through to the
     * runtime table and addTracePoint may register them.
     */
    private void initMqttPoints()
	{
		// This entry and the next share text and method and differ in mask, 1048580 versus
		// 1048584, which files them under ENTRY and EXIT respectively, both with API.
		tracePointsTable.put("-30002",new MQeTracePoint((short)-30002,"connect","MqttClient",
		"int connect(String,boolean,short,String,int,String,boolean) throws Exception",(short)284,1048580L));
		tracePointsTable.put("-30003",new MQeTracePoint((short)-30003,"connect","MqttClient",
		"int connect(String,boolean,short,String,int,String,boolean) throws Exception",(short)310,1048584L));
		tracePointsTable.put("-30004",new MQeTracePoint((short)-30004,"connectionLost","MqttClient",
		"int connectionLost() throws Exception",(short)342,2097152L));
		tracePointsTable.put("-30005",new MQeTracePoint((short)-30005,"disconnect","MqttClient",
		"int disconnect() throws Exception",(short)363,1048580L));
		tracePointsTable.put("-30006",new MQeTracePoint((short)-30006,"disconnect","MqttClient",
		"int disconnect() throws Exception",(short)375,1048584L));
		tracePointsTable.put("-30007",new MQeTracePoint((short)-30007,"publish","MqttClient",
		"int publish(String,byte[],int,boolean) throws Exception",(short)446,1048580L));
		tracePointsTable.put("-30008",new MQeTracePoint((short)-30008,"publish","MqttClient",
		"int publish(String,byte[],int,boolean) throws Exception",(short)471,1048584L));
		tracePointsTable.put("-30009",new MQeTracePoint((short)-30009,"publishArrived. Topic length:#, First 30 chars:#, Data length:#, First 30 hex bytes:#","MqttClient",
		"int publishArrived(String,byte[],int,boolean) throws Exception",(short)489,1048580L));
		tracePointsTable.put("-30010",new MQeTracePoint((short)-30010,"publishArrived","MqttClient",
		"int publishArrived(String,byte[],int,boolean) throws Exception",(short)501,1048584L));
		tracePointsTable.put("-30011",new MQeTracePoint((short)-30011,"subscribe","MqttClient",
		"int subscribe(String[],int[]) throws Exception",(short)547,1048580L));
		tracePointsTable.put("-30012",new MQeTracePoint((short)-30012,"subscribe","MqttClient",
		"int subscribe(String[],int[]) throws Exception",(short)589,1048584L));
		tracePointsTable.put("-30013",new MQeTracePoint((short)-30013,"unsubscribe","MqttClient",
		"int unsubscribe(String[]) throws Exception",(short)603,1048580L));
		tracePointsTable.put("-30014",new MQeTracePoint((short)-30014,"unsubscribe","MqttClient",
		"int unsubscribe(String[]) throws Exception",(short)627,1048584L));
		tracePointsTable.put("-30017",new MQeTracePoint((short)-30017,"CONNACK received - return code:#","MqttBaseClient",
		"void process(MqttConnack)",(short)725,2097152L));
		tracePointsTable.put("-30018",new MQeTracePoint((short)-30018,"PUBACK received msgid:#","MqttBaseClient",
		"void process(MqttPuback)",(short)742,2097152L));
		tracePointsTable.put("-30019",new MQeTracePoint((short)-30019,"PUBCOMP received msgid:#","MqttBaseClient",
		"void process(MqttPubcomp)",(short)758,2097152L));
		tracePointsTable.put("-30020",new MQeTracePoint((short)-30020,"PUBLISH received msgid:#, QoS:#, Retained:#, Payload length:#","MqttBaseClient",
		"void process(MqttPublish)",(short)779,2097152L));
		tracePointsTable.put("-30021",new MQeTracePoint((short)-30021,"# sent msgid:#","MqttBaseClient",
		"void process(MqttPublish)",(short)805,2097152L));
		tracePointsTable.put("-30022",new MQeTracePoint((short)-30022,"PUBREC received, PUBREL sent msgid:#","MqttBaseClient",
		"void process(MqttPubrec)",(short)879,2097152L));
		tracePointsTable.put("-30023",new MQeTracePoint((short)-30023,"PUBREL received, PUBCOMP sent msgid:#","MqttBaseClient",
		"void process(MqttPubrel)",(short)913,2097152L));
		tracePointsTable.put("-30024",new MQeTracePoint((short)-30024,"SUBACK received msgid:#","MqttBaseClient",
		"void process(MqttSuback)",(short)994,2097152L));
		tracePointsTable.put("-30025",new MQeTracePoint((short)-30025,"UNSUBACK received msgid:#","MqttBaseClient",
		"void process(MqttUnsuback)",(short)1012,2097152L));
		tracePointsTable.put("-30026",new MQeTracePoint((short)-30026,"PUBLISH sent msgid:#, QoS:#, Retained:#","MqttBaseClient",
		"int publish(String,byte[],int,boolean)",(short)1057,2097152L));
		tracePointsTable.put("-30027",new MQeTracePoint((short)-30027,"Listener thread started","MqttBaseClient",
		"void run()",(short)1075,2097152L));
		tracePointsTable.put("-30028",new MQeTracePoint((short)-30028,"Listener thread terminated","MqttBaseClient",
		"void run()",(short)1161,2097152L));
		tracePointsTable.put("-30029",new MQeTracePoint((short)-30029,"SUBSCRIBE sent msgid:#","MqttBaseClient",
		"int subscribe(String[],int[]) throws Exception",(short)1218,2097152L));
		tracePointsTable.put("-30030",new MQeTracePoint((short)-30030,"UNSUBSCRIBE sent msgid:#","MqttBaseClient",
		"int unsubscribe(String[]) throws Exception",(short)1256,2097152L));
		tracePointsTable.put("-30031",new MQeTracePoint((short)-30031,"MqttRetry retrying #, msgid:#","MqttRetry",
		"void notifyEvent() throws Exception",(short)86,2097152L));
		tracePointsTable.put("-30033",new MQeTracePoint((short)-30033,"SocketRead error:#","Mqtt",
		"MqttPacket readPacket() thows Exception",(short)469,2097152L));
		tracePointsTable.put("-30034",new MQeTracePoint((short)-30034,"SocketWrite error:#","Mqtt",
		"void writePacket() thows Exception",(short)652,2097152L));
		tracePointsTable.put("-30035",new MQeTracePoint((short)-30035,"SocketRead - Header length:#, Remaining length:#","Mqtt",
		"MqttPacket readPacket() thows Exception",(short)494,2097152L));
		// Mask 1 files this point and the next in the ERROR group only.
		tracePointsTable.put("-30036",new MQeTracePoint((short)-30036,"Unable to restore sent msg (id=#) as it contains corrupted data","MqttBaseClient",
		"void process(MqttConnack)",(short)411,1L));
		tracePointsTable.put("-30037",new MQeTracePoint((short)-30037,"Unable to restore received msg (id=#) as it contains corrupted data","MqttBaseClient",
		"void process(MqttConnack)",(short)439,1L));
	}

    public MQeTraceResource()
    { // MQeTraceResource
        // Must precede the init calls, which put into the static field and would fail on the
        // initial null; a table returned earlier by getContents keeps its contents but is no
        // longer the one read.
        tracePointsTable = new Hashtable();
    	initTracePoints();
    	initTraceFromBinaryPoints();
    	initTraceToBinaryFilePoints();
	    	initMqttPoints();
    	// Mask 0 puts this entry in no group with a nonzero bit, yet its presence still stops
    	// addTracePoint from registering -32767 and lets getTracePoint return it.
    	tracePointsTable.put("-32767",new MQeTracePoint((short)-32767,
                "Maximum possible value of Message number",null,"Information",(short)0,0L));
    }

    public Hashtable getContents()
    {
        // Returns the live shared table, so changes made through it affect lookups until the next
        // construction replaces it.
        return tracePointsTable;
    }

    public  Enumeration getKeys()
    { //   getKeys
        // Key order is unspecified, as for any Hashtable.
        return tracePointsTable.keys();
    } //   getKeys

    public  Object handleGetObject(String msgNo)
    { //   handleGetObject
        // Returns null for a number with no entry; the argument must use the same decimal form as
        // the keys, so "-021300" would not match.
        return tracePointsTable.get(msgNo);
    } //   handleGetObject
}
