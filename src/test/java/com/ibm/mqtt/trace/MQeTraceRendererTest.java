/*
 * Tests MQeTraceRenderer through its public calls, with a fresh renderer and a loaded resource
 * table before each test. The tests check the built-in groups, which points each group holds,
 * message rendering, and adding and removing groups. Groups are looked up by their bit mask
 * written in decimal. Tests that add groups remove them in a finally block, so a failed assertion
 * does not leave them in the static table.
 */
package com.ibm.mqtt.trace;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/**
 * Tests MQeTraceRenderer as a caller uses it. The groups table is static and shared, so each
 * test removes any group it adds.
 */

public class MQeTraceRendererTest
{

    private MQeTraceRenderer renderer;

    @Before
    public void setUp()
    {
        renderer = new MQeTraceRenderer();
        renderer.loadResourceTable();
    }

    // True when the group under the key holds the point
    private static boolean holds(String key, int number)
    {
        // getGroup returns null for a key with no group, so calling this with such a key throws
        // NullPointerException.
        MQeTracePoint points[] = MQeTraceRenderer.getGroup(key).getTracePoints();
        for (int i = 0; i < points.length; i++)
        {
            if (points[i].getMessageNumber() == number)
                return true;
        }
        return false;
    }

    @Test
    public void newRendererHoldsBuiltInGroups()
    {
        // Key "3" matches no single group's mask, so it finds nothing.
        assertEquals(23, MQeTraceRenderer.getGroups().length);
        MQeTracePointGroup api = MQeTraceRenderer.getGroup("1048576");
        assertEquals("API", api.getName());
        assertEquals(1048576L, api.getBitMask());
        assertNull(MQeTraceRenderer.getGroup("3"));
    }

    @Test
    public void loadResourceTablePutsPointsInEachGroupOfTheirMask()
    {
        // A second load lists no point twice.
        renderer.loadResourceTable();
        // A point is listed in each group whose bit is in its mask: -30002 is under API and the
        // mask-4 group, but not under 8.
        assertTrue(holds("1048576", -30002));
        assertTrue(holds("4", -30002));
        assertFalse(holds("8", -30002));
        MQeTracePoint errors[] = MQeTraceRenderer.getGroup("1").getTracePoints();
        // The mask-1 group holds exactly the two points checked next.
        assertEquals(2, errors.length);
        assertTrue(holds("1", -30036));
        assertTrue(holds("1", -30037));
        MQeTracePointGroup groups[] = MQeTraceRenderer.getGroups();
        // Point -32767 must appear in no group at all.
        for (int i = 0; i < groups.length; i++)
            assertFalse(holds(String.valueOf(groups[i].getBitMask()), -32767));
    }

    @Test
    public void infoGroupHoldsInfoPointsAndRemovesOnlyItself()
    {
        assertTrue(holds("2097152", -23400));
        assertTrue(holds("2097152", -30004));
        assertTrue(holds("2097152", -23401));
        assertTrue(holds("2", -23401));
        // removeGroup returns true for a registered group, and other groups such as JMS stay in
        // place.
        assertTrue(renderer.removeGroup(MQeTraceRenderer.getGroup("2097152")));
        assertNull(MQeTraceRenderer.getGroup("2097152"));
        assertEquals("JMS", MQeTraceRenderer.getGroup("65536").getName());
        // A new renderer puts INFO back for later tests.
        new MQeTraceRenderer();
    }

    @Test
    public void getTracePointFindsBuiltInNumbersOnly()
    {
        assertEquals(-30002, renderer.getTracePoint((short) -30002).getMessageNumber());
        // Number -30015 has no built-in point, so the lookup gives null.
        assertNull(renderer.getTracePoint((short) -30015));
    }

    @Test
    public void getMessageRendersInsertsOrJoinsThemForUnknownNumbers() throws Exception
    {
        // The Integer inserts are rendered through their string form.
        assertEquals("publishArrived. Topic length:5, First 30 chars:hello, Data length:3, First 30 hex bytes:0a0b0c",
                renderer.getMessage((short) -30009, new Object[] {5, "hello", 3, "0a0b0c"}));
        assertEquals("connect", renderer.getMessage((short) -30002, null));
        // With an empty insert array the # stays in the output.
        assertEquals("CONNACK received - return code:#", renderer.getMessage((short) -30017, new Object[0]));
        // For a number with no point, the inserts are joined with no separator: "a" and 1 give
        // "a1".
        assertEquals("a1", renderer.getMessage((short) -30015, new Object[] {"a", 1}));
    }

    @Test
    public void addGroupRegistersItsPointsAndRefusesATakenMask() throws Exception
    {
        MQeTracePointGroup group = new MQeTracePointGroup("TEST", 'T', 4194304L);
        // The point starts with mask 0, and the check after addGroup shows that registering the
        // group sets 4194304 in the point's mask.
        group.addTracePoint(new MQeTracePoint((short) -100, "test #", "Test", "void test()", (short) 1, 0L));
        MQeTracePoint builtIn = new MQeTracePoint((short) -30002, "replaced", "Test", "void test()", (short) 2, 0L);
        // This point reuses -30002, but the "connect" check below shows the built-in point's text
        // is still the one rendered.
        group.addTracePoint(builtIn);
        try
        {
            assertTrue(renderer.addGroup(group));
            assertSame(group, MQeTraceRenderer.getGroup("4194304"));
            assertEquals(4194304L, renderer.getTracePoint((short) -100).getGroupsBitMask());
            assertEquals("test 7", renderer.getMessage((short) -100, new Object[] {7}));
            assertEquals("connect", renderer.getMessage((short) -30002, null));
            // A second group with a mask already in use is refused, and the first group stays
            // registered.
            assertFalse(renderer.addGroup(new MQeTracePointGroup("OTHER", 'O', 4194304L)));
            assertSame(group, MQeTraceRenderer.getGroup("4194304"));
        }
        finally
        {
            renderer.removeGroup(group);
        }
    }

    @Test
    public void removeGroupDropsPointsLeftInNoGroup()
    {
        // One point is shared by two groups with different masks.
        MQeTracePoint tp = new MQeTracePoint((short) -101, "shared", "Test", "void test()", (short) 1, 0L);
        MQeTracePointGroup first = new MQeTracePointGroup("FIRST", 'F', 4194304L);
        MQeTracePointGroup second = new MQeTracePointGroup("SECOND", 'S', 16777216L);
        first.addTracePoint(tp);
        second.addTracePoint(tp);
        try
        {
            assertTrue(renderer.addGroup(first));
            assertTrue(renderer.addGroup(second));
            assertTrue(renderer.removeGroup(first));
            // The point is still found because the second group still holds it.
            assertSame(tp, renderer.getTracePoint((short) -101));
            assertTrue(renderer.removeGroup(second));
            // Once no group holds the point, the renderer drops it.
            assertNull(renderer.getTracePoint((short) -101));
            // Removing a group that is no longer registered returns false, so the cleanup in the
            // finally block does no harm.
            assertFalse(renderer.removeGroup(first));
        }
        finally
        {
            renderer.removeGroup(first);
            renderer.removeGroup(second);
        }
    }

    @Test
    public void buildNameAndVersionComeFromTheResource()
    {
        assertEquals("JMQISDPV1_0", MQeTraceRenderer.getBuildName());
        assertArrayEquals(new short[] {1, 0, 0, 0}, MQeTraceRenderer.getBuildVersion());
    }
}
