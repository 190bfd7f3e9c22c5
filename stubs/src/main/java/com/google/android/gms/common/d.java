/*
 * Stand-in for Google Play services' table classes that c reads: d, the entry type, and each
 * listed class with its array a of entries. fy and dw hold two entries, the others one.
 */
package com.google.android.gms.common;

class d {}

class di { static final d[] a = { new d() }; }
class dl { static final d[] a = { new d() }; }
class gj { static final d[] a = { new d() }; }
class cr { static final d[] a = { new d() }; }
class hd { static final d[] a = { new d() }; }
class z { static final d[] a = { new d() }; }
class gr { static final d[] a = { new d() }; }
class cu { static final d[] a = { new d() }; }
class ao { static final d[] a = { new d() }; }
class ha { static final d[] a = { new d() }; }
class gu { static final d[] a = { new d() }; }
class co { static final d[] a = { new d() }; }
class bv { static final d[] a = { new d() }; }
class da { static final d[] a = { new d() }; }
class e { static final d[] a = { new d() }; }
class bs { static final d[] a = { new d() }; }
class dc { static final d[] a = { new d() }; }
class fd { static final d[] a = { new d() }; }
class al { static final d[] a = { new d() }; }
class eo { static final d[] a = { new d() }; }
class er { static final d[] a = { new d() }; }
class ef { static final d[] a = { new d() }; }
class w { static final d[] a = { new d() }; }
class ba { static final d[] a = { new d() }; }
class au { static final d[] a = { new d() }; }
class ax { static final d[] a = { new d() }; }
class el { static final d[] a = { new d() }; }
class fp { static final d[] a = { new d() }; }
class q { static final d[] a = { new d() }; }
class t { static final d[] a = { new d() }; }
class ci { static final d[] a = { new d() }; }
class bj { static final d[] a = { new d() }; }
class fy { static final d[] a = { new d(), new d() }; }
class h { static final d[] a = { new d() }; }
class hx { static final d[] a = { new d() }; }
class fs { static final d[] a = { new d() }; }
class fj { static final d[] a = { new d() }; }
class ez { static final d[] a = { new d() }; }
class bg { static final d[] a = { new d() }; }
class dw { static final d[] a = { new d(), new d() }; }
class ar { static final d[] a = { new d() }; }
class bd { static final d[] a = { new d() }; }
class n { static final d[] a = { new d() }; }
class hi { static final d[] a = { new d() }; }
class ai { static final d[] a = { new d() }; }
class hr { static final d[] a = { new d() }; }
class bp { static final d[] a = { new d() }; }
class eu { static final d[] a = { new d() }; }
class ew { static final d[] a = { new d() }; }
class cf { static final d[] a = { new d() }; }
class df { static final d[] a = { new d() }; }
class fg { static final d[] a = { new d() }; }
class dr { static final d[] a = { new d() }; }
class cx { static final d[] a = { new d() }; }
class cb { static final d[] a = { new d() }; }
class hg { static final d[] a = { new d() }; }
class ac { static final d[] a = { new d() }; }
class do_ { static final d[] a = { new d() }; }
class gd { static final d[] a = { new d() }; }
class ho { static final d[] a = { new d() }; }
class af { static final d[] a = { new d() }; }
class cl { static final d[] a = { new d() }; }
class du { static final d[] a = { new d() }; }
class gg { static final d[] a = { new d() }; }
class k { static final d[] a = { new d() }; }
class bm { static final d[] a = { new d() }; }
class ei { static final d[] a = { new d() }; }
class hu { static final d[] a = { new d() }; }
class fm { static final d[] a = { new d() }; }
class ed { static final d[] a = { new d() }; }
class fv { static final d[] a = { new d() }; }
class by { static final d[] a = { new d() }; }
class ea { static final d[] a = { new d() }; }
class go { static final d[] a = { new d() }; }
class gx { static final d[] a = { new d() }; }
class gl { static final d[] a = { new d() }; }
class hl { static final d[] a = { new d() }; }
