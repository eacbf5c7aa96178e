/*
 * Parses a message number and optional inserts from the command line, loads the renderer's
 * resource table, and prints that point's rendered message. It then walks every group returned by
 * the static getGroups and prints the name of each group holding a point with that number.
 */
import com.ibm.mqtt.trace.MQeTracePoint;
import com.ibm.mqtt.trace.MQeTracePointGroup;
import com.ibm.mqtt.trace.MQeTraceRenderer;

/**
 * Renders one trace point's message with its inserts, then names the groups that hold it.
 * Usage: java -cp target/classes examples/RenderTrace.java messageNumber [insert ...]
 */

public class RenderTrace
{
    public static void main(String[] args) throws Exception
    {
        if (args.length == 0)
        {
            System.out.println("usage: RenderTrace messageNumber [insert ...]");
            return;
        }
        // Short.parseShort throws NumberFormatException for text that is not a number or is
        // outside -32768..32767, and main lets it propagate.
        short number = Short.parseShort(args[0]);
        // With only a number given this is a zero-length array, not null.
        Object[] inserts = new Object[args.length - 1];
        System.arraycopy(args, 1, inserts, 0, inserts.length);

        MQeTraceRenderer renderer = new MQeTraceRenderer();
        renderer.loadResourceTable();
        System.out.println(renderer.getMessage(number, inserts));

        MQeTracePointGroup[] groups = MQeTraceRenderer.getGroups();
        for (int i = 0; i < groups.length; i++)
        {
            MQeTracePoint[] points = groups[i].getTracePoints();
            for (int j = 0; j < points.length; j++)
            {
                if (points[j].getMessageNumber() == number)
                    System.out.println("group: " + groups[i].getName());
            }
        }
    }
}
