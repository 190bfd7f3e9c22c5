/*
 * Checks by identity that c's tables a and b hold the table classes' entries at fixed positions,
 * and that c.a(...) joins its array arguments in argument order.
 */
package com.google.android.gms.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 11 of JOBS.md: c's tables and its merge. */
public class CTest {

    @Test
    public void tablesTakeTheirEntriesInOrder() {
        assertEquals(78, c.a.length);
        assertSame(di.a[0], c.a[0]);
        assertSame(fy.a[1], c.a[32]);
        assertSame(dw.a[1], c.a[40]);
        assertSame(hl.a[0], c.a[77]);

        assertEquals(79, c.b.length);
        assertSame(gj.a[0], c.b[2]);
        assertSame(fy.a[1], c.b[33]);
        assertSame(hl.a[0], c.b[78]);
    }

    /**
     * Only the last call may throw: if an assertion above fails, its AssertionError does not match
     * the expected exception and the test fails.
     */
    @Test(expected = NullPointerException.class)
    public void mergeKeepsArgumentOrderAndRefusesNull() {
        assertArrayEquals(new d[]{fy.a[0], fy.a[1], e.a[0]}, c.a(fy.a, new d[0], e.a));
        assertEquals(0, c.a().length);
        c.a(e.a, null);
    }
}
