/*
 * Builds two static arrays of `d` values from the `a` arrays of many classes. `a` takes only index
 * 0 from each listed class, plus index 1 from `fy` and `dw`. `b` concatenates the complete arrays
 * through the merge method, and it also includes `gj.a`, which `a` leaves out. Both are filled
 * once, when the class is initialised.
 */
package com.google.android.gms.common;

class c {

    /**
     * The order of elements follows the listing order. `fy` and `dw` each add two entries.
     */
    static final d[] a = {
            di.a[ 0 ], dl.a[ 0 ], cr.a[ 0 ], hd.a[ 0 ], z.a[ 0 ], gr.a[ 0 ], cu.a[ 0 ], ao.a[ 0 ], ha.a[ 0 ], gu.a[ 0 ],
            co.a[ 0 ], bv.a[ 0 ], da.a[ 0 ], e.a[ 0 ], bs.a[ 0 ], dc.a[ 0 ], fd.a[ 0 ], al.a[ 0 ], eo.a[ 0 ], er.a[ 0 ],
            ef.a[ 0 ], w.a[ 0 ], ba.a[ 0 ], au.a[ 0 ], ax.a[ 0 ], el.a[ 0 ], fp.a[ 0 ], q.a[ 0 ], t.a[ 0 ], ci.a[ 0 ],
            bj.a[ 0 ], fy.a[ 0 ], fy.a[ 1 ], h.a[ 0 ], hx.a[ 0 ], fs.a[ 0 ], fj.a[ 0 ], ez.a[ 0 ], bg.a[ 0 ], dw.a[ 0 ],
            dw.a[ 1 ], ar.a[ 0 ], bd.a[ 0 ], n.a[ 0 ], hi.a[ 0 ], ai.a[ 0 ], hr.a[ 0 ], bp.a[ 0 ], eu.a[ 0 ], ew.a[ 0 ],
            cf.a[ 0 ], df.a[ 0 ], fg.a[ 0 ], dr.a[ 0 ], cx.a[ 0 ], cb.a[ 0 ], hg.a[ 0 ], ac.a[ 0 ], do_.a[ 0 ],
            gd.a[ 0 ],
            ho.a[ 0 ], af.a[ 0 ], cl.a[ 0 ], du.a[ 0 ], gg.a[ 0 ], k.a[ 0 ], bm.a[ 0 ], ei.a[ 0 ], hu.a[ 0 ], fm.a[ 0 ],
            ed.a[ 0 ], fv.a[ 0 ], by.a[ 0 ], ea.a[ 0 ], go.a[ 0 ], gx.a[ 0 ], gl.a[ 0 ], hl.a[ 0 ]
    };

    /**
     * The result holds every element of every argument, in argument order, so its length is the
     * sum of their lengths.
     */
    static final d[] b = a( di.a, dl.a, gj.a, cr.a, hd.a, z.a, gr.a, cu.a, ao.a,
            ha.a, gu.a, co.a, bv.a, da.a, e.a, bs.a, dc.a, fd.a, al.a, eo.a, er.a, ef.a, w.a, ba.a, au.a, ax.a,
            el.a, fp.a, q.a, t.a, ci.a, bj.a, fy.a, h.a, hx.a, fs.a, fj.a, ez.a, bg.a, dw.a, ar.a, bd.a, n.a, hi.a,
            ai.a, hr.a, bp.a, eu.a, ew.a, cf.a, df.a, fg.a, dr.a, cx.a, cb.a, hg.a, ac.a, do_.a, gd.a, ho.a, af.a,
            cl.a, du.a, gg.a, k.a, bm.a, ei.a, hu.a, fm.a, ed.a, fv.a, by.a, ea.a, go.a, gx.a, gl.a, hl.a );


    //Merges the provided arrays into a single array.
    static d[] a(d[]... arrays) {
        // The first pass totals the lengths so the result can be allocated at its exact size. With
        // no arguments this gives 0 and an empty array, and a null argument throws here.
        int length = 0;
        for (d[] array : arrays) {
            length += array.length;
        }
        d[] result = new d[ length ];
        // `pos` ends at `length`. For example, inputs of lengths 2 and 3 fill indices 0–1, then
        // 2–4, for a total of 5.
        int pos = 0;
        for (d[] array : arrays) {
            for (d element : array) {
                result[ pos ] = element;
                pos++;
            }
        }
        return result;
    }

}
