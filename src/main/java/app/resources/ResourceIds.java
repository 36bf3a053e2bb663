/*
 * Holds only data: plain int fields used as positions, and int arrays whose entries are read at
 * those positions when styled attributes are read. No method or initializer holds logic; each
 * value is set in its own declaration. The class is abstract, so it cannot be created with new,
 * and its members are reached through the class name. No field is final, so any code can reassign
 * an index or an array, or write into an array's elements, and every later reader sees the change.
 * An index constant carries no link to the array it is used with, so a caller pairs them by hand,
 * and the pair works only while the index stays below that array's length.
 */
package app.resources;

/**
 * Attribute index constants and attribute id arrays used when reading styled attributes.
 */
public abstract class ResourceIds {


    /**
     * Because the field is not final, callers read its current value at run time rather than
     * getting a compile-time copy, and it cannot be a switch case label. The value 6 is shared
     * with ID_A3, ID_a0 and ID_h, so a number alone does not show which constant produced it.
     */
    public static int ID_A = 6;

    public static int ID_A0 = 32;

    public static int ID_A2 = 22;

    public static int ID_A3 = 6;

    public static int ID_A5 = 15;

    public static int ID_A6 = 37;

    public static int ID_B = 7;

    public static int ID_B0 = 33;

    /**
     * Index 0 is in bounds for every array in this class, since each holds at least one entry.
     * Arrays can share a first value, as STYLEABLE_I1, STYLEABLE_C2 and STYLEABLE_J2 do, or have
     * different ones.
     */
    public static int ID_B1 = 0;

    public static int ID_B2 = 23;

    public static int ID_B3 = 7;

    public static int ID_B5 = 16;

    public static int ID_B6 = 38;

    public static int ID_C = 8;

    public static int ID_C0 = 34;

    public static int ID_C1 = 1;

    public static int ID_C3 = 8;

    public static int ID_C4 = 0;

    public static int ID_C5 = 17;

    public static int ID_C6 = 39;

    public static int ID_D = 9;

    public static int ID_D0 = 35;

    public static int ID_D2 = 0;

    public static int ID_D3 = 9;

    public static int ID_D4 = 1;

    public static int ID_D5 = 18;

    public static int ID_D6 = 40;

    public static int ID_E = 10;

    public static int ID_E0 = 36;

    public static int ID_E2 = 1;

    public static int ID_E3 = 10;

    public static int ID_E4 = 2;

    public static int ID_E5 = 19;

    public static int ID_E6 = 41;

    public static int ID_F = 11;

    public static int ID_F0 = 37;

    public static int ID_F2 = 2;

    public static int ID_F4 = 3;

    public static int ID_F5 = 20;

    /**
     * From 42 upward the only array here that is long enough is STYLEABLE_O5 (75 entries). The
     * next longest, STYLEABLE_U with 42 entries, ends at index 41.
     */
    public static int ID_F6 = 42;

    public static int ID_G = 12;

    /**
     * Index 39 fits only arrays with at least 40 entries. Among those shown, that means
     * STYLEABLE_U (42), STYLEABLE_T4 (41) and STYLEABLE_O5 (75).
     */
    public static int ID_G0 = 39;

    public static int ID_G1 = 0;

    public static int ID_G2 = 3;

    public static int ID_G4 = 4;

    public static int ID_G5 = 21;

    public static int ID_G6 = 43;

    public static int ID_H = 13;

    public static int ID_H0 = 40;

    public static int ID_H1 = 1;

    public static int ID_H2 = 4;

    public static int ID_H3 = 0;

    public static int ID_H4 = 5;

    public static int ID_H5 = 22;

    public static int ID_H6 = 44;

    public static int ID_I = 14;

    public static int ID_I0 = 41;

    public static int ID_I2 = 5;

    public static int ID_I3 = 1;

    public static int ID_I4 = 6;

    public static int ID_I5 = 23;

    public static int ID_I6 = 45;

    public static int ID_J = 15;

    public static int ID_J3 = 2;

    public static int ID_J4 = 7;

    public static int ID_J5 = 24;

    public static int ID_J6 = 46;

    public static int ID_K = 16;

    public static int ID_K1 = 0;

    public static int ID_K2 = 0;

    public static int ID_K3 = 3;

    public static int ID_K4 = 8;

    public static int ID_K5 = 25;

    public static int ID_K6 = 47;

    public static int ID_L = 17;

    public static int ID_L2 = 2;

    public static int ID_L4 = 9;

    public static int ID_L5 = 26;

    public static int ID_L6 = 48;

    public static int ID_M = 18;

    public static int ID_M0 = 0;

    public static int ID_M2 = 4;

    public static int ID_M3 = 0;

    public static int ID_M6 = 49;

    public static int ID_N = 19;

    public static int ID_N0 = 1;

    public static int ID_N2 = 7;

    public static int ID_N3 = 1;

    public static int ID_N5 = 0;

    public static int ID_N6 = 50;

    public static int ID_O = 20;

    public static int ID_O1 = 0;

    public static int ID_O4 = 2;

    public static int ID_O6 = 51;

    public static int ID_P = 21;

    public static int ID_P0 = 0;

    public static int ID_P1 = 1;

    public static int ID_P2 = 1;

    public static int ID_P3 = 0;

    public static int ID_P4 = 3;

    public static int ID_P5 = 0;

    public static int ID_P6 = 52;

    public static int ID_Q = 22;

    public static int ID_Q0 = 1;

    public static int ID_Q1 = 2;

    public static int ID_Q2 = 2;

    public static int ID_Q3 = 1;

    public static int ID_Q4 = 4;

    public static int ID_Q5 = 1;

    public static int ID_Q6 = 53;

    public static int ID_R = 24;

    public static int ID_R0 = 2;

    public static int ID_R2 = 3;

    public static int ID_R4 = 5;

    public static int ID_R5 = 2;

    public static int ID_R6 = 54;

    public static int ID_S2 = 4;

    public static int ID_S3 = 0;

    public static int ID_S4 = 6;

    public static int ID_S5 = 3;

    public static int ID_S6 = 55;

    public static int ID_T = 0;

    public static int ID_T0 = 0;

    public static int ID_T2 = 5;

    public static int ID_T3 = 1;

    public static int ID_T5 = 4;

    public static int ID_T6 = 56;

    public static int ID_U0 = 1;

    public static int ID_U2 = 7;

    public static int ID_U5 = 5;

    public static int ID_U6 = 57;

    public static int ID_V = 0;

    public static int ID_V0 = 2;

    public static int ID_V2 = 8;

    public static int ID_V5 = 6;

    public static int ID_V6 = 58;

    public static int ID_W = 1;

    public static int ID_W0 = 3;

    public static int ID_W2 = 9;

    public static int ID_W3 = 0;

    public static int ID_W4 = 0;

    public static int ID_W5 = 7;

    public static int ID_W6 = 59;

    /**
     * ID_X = 3, ID_Y = 4 and ID_Z = 5 lead into ID_A = 6, and the values then climb by one per
     * letter up to ID_Q = 22. For example, ID_K = 6 + 10 = 16.
     */
    public static int ID_X = 3;

    public static int ID_X0 = 4;

    public static int ID_X1 = 0;

    public static int ID_X2 = 10;

    public static int ID_X3 = 1;

    public static int ID_X4 = 1;

    public static int ID_X5 = 8;

    public static int ID_X6 = 60;

    public static int ID_Y = 4;

    public static int ID_Y0 = 5;

    public static int ID_Y1 = 1;

    public static int ID_Y3 = 2;

    public static int ID_Y4 = 2;

    public static int ID_Y5 = 9;

    public static int ID_Y6 = 61;

    public static int ID_Z = 5;

    public static int ID_Z0 = 6;

    public static int ID_Z1 = 2;

    public static int ID_Z2 = 0;

    public static int ID_Z3 = 3;

    public static int ID_Z4 = 3;

    public static int ID_Z5 = 10;

    public static int ID_Z6 = 62;

    /**
     * ID_a0 = 6 through ID_z0 = 31 climb by one per letter. ID_A0 = 32 through ID_F0 = 37 carry
     * the run on, and then ID_G0 is 39.
     */
    public static int ID_a0 = 6;

    /**
     * ID_a1 through ID_z1 run from 7 to 32. In every lowercase letter each is one above its
     * 0-suffixed partner: ID_m0 = 18 and ID_m1 = 19, ID_s0 = 24 and ID_s1 = 25.
     */
    public static int ID_a1 = 7;

    public static int ID_a2 = 3;

    public static int ID_a3 = 1;

    public static int ID_a4 = 4;

    public static int ID_a5 = 4;

    /**
     * Consecutive run: each value is 11 plus the letter's place, counting lowercase a to z first
     * and then uppercase A to Z. For example, ID_k6 = 11 + 10 = 21, ID_z6 = 36, ID_A6 = 37 and
     * ID_Z6 = 62.
     */
    public static int ID_a6 = 11;

    /**
     * ID_a7 through ID_j7 hold 65 through 74 in steps of one. Only STYLEABLE_O5 is long enough for
     * them: its 75 entries take indices 0 to 74, so 74 is its last slot. Any array shorter than
     * the index throws ArrayIndexOutOfBoundsException when read at it.
     */
    public static int ID_a7 = 65;

    /**
     * ID_b = 0 through ID_j = 8, ID_m to ID_o (0 to 2) and ID_u to ID_z (0 to 5) each count up by
     * one per letter. Each of these runs starts again at 0.
     */
    public static int ID_b = 0;

    public static int ID_b0 = 7;

    public static int ID_b1 = 8;

    public static int ID_b2 = 4;

    public static int ID_b3 = 2;

    public static int ID_b5 = 5;

    public static int ID_b6 = 12;

    public static int ID_b7 = 66;

    public static int ID_c = 1;

    public static int ID_c0 = 8;

    public static int ID_c1 = 9;

    public static int ID_c2 = 5;

    public static int ID_c3 = 3;

    public static int ID_c4 = 0;

    public static int ID_c5 = 6;

    public static int ID_c6 = 13;

    public static int ID_c7 = 67;

    public static int ID_d = 2;

    public static int ID_d0 = 9;

    public static int ID_d1 = 10;

    public static int ID_d2 = 6;

    public static int ID_d3 = 4;

    public static int ID_d4 = 1;

    public static int ID_d5 = 7;

    public static int ID_d6 = 14;

    public static int ID_d7 = 68;

    public static int ID_e = 3;

    public static int ID_e0 = 10;

    public static int ID_e1 = 11;

    public static int ID_e3 = 5;

    public static int ID_e4 = 2;

    public static int ID_e5 = 8;

    public static int ID_e6 = 15;

    public static int ID_e7 = 69;

    public static int ID_f = 4;

    public static int ID_f0 = 11;

    public static int ID_f1 = 12;

    public static int ID_f2 = 0;

    public static int ID_f3 = 6;

    public static int ID_f5 = 9;

    public static int ID_f6 = 16;

    public static int ID_f7 = 70;

    public static int ID_g = 5;

    public static int ID_g0 = 12;

    public static int ID_g1 = 13;

    public static int ID_g2 = 1;

    public static int ID_g3 = 7;

    public static int ID_g4 = 0;

    public static int ID_g6 = 17;

    public static int ID_g7 = 71;

    public static int ID_h = 6;

    public static int ID_h0 = 13;

    public static int ID_h1 = 14;

    public static int ID_h2 = 2;

    public static int ID_h3 = 8;

    public static int ID_h4 = 1;

    public static int ID_h5 = 0;

    public static int ID_h6 = 18;

    public static int ID_h7 = 72;

    public static int ID_i = 7;

    public static int ID_i0 = 14;

    public static int ID_i1 = 15;

    public static int ID_i2 = 3;

    public static int ID_i3 = 9;

    public static int ID_i4 = 2;

    public static int ID_i6 = 19;

    public static int ID_i7 = 73;

    public static int ID_j = 8;

    public static int ID_j0 = 15;

    public static int ID_j1 = 16;

    public static int ID_j2 = 4;

    public static int ID_j6 = 20;

    public static int ID_j7 = 74;

    public static int ID_k0 = 16;

    public static int ID_k1 = 17;

    public static int ID_k2 = 5;

    public static int ID_k3 = 0;

    public static int ID_k4 = 0;

    public static int ID_k6 = 21;

    public static int ID_l0 = 17;

    public static int ID_l1 = 18;

    public static int ID_l2 = 6;

    public static int ID_l3 = 1;

    public static int ID_l4 = 1;

    public static int ID_l5 = 0;

    public static int ID_l6 = 22;

    /**
     * Although it shares the 7 suffix with ID_a7 to ID_j7, ID_l7 holds 0, and ID_m7 and ID_n7 hold
     * 1 and 2. The suffix gives no clue to how large the value is.
     */
    public static int ID_l7 = 0;

    public static int ID_m = 0;

    public static int ID_m0 = 18;

    public static int ID_m1 = 19;

    public static int ID_m2 = 7;

    public static int ID_m3 = 2;

    public static int ID_m4 = 2;

    public static int ID_m5 = 1;

    public static int ID_m6 = 23;

    public static int ID_m7 = 1;

    public static int ID_n = 1;

    public static int ID_n0 = 19;

    public static int ID_n1 = 20;

    public static int ID_n2 = 8;

    public static int ID_n3 = 3;

    public static int ID_n4 = 3;

    public static int ID_n5 = 2;

    public static int ID_n6 = 24;

    public static int ID_n7 = 2;

    public static int ID_o = 2;

    public static int ID_o0 = 20;

    public static int ID_o1 = 21;

    public static int ID_o2 = 9;

    public static int ID_o3 = 4;

    public static int ID_o4 = 4;

    public static int ID_o5 = 3;

    public static int ID_o6 = 25;

    public static int ID_p0 = 21;

    public static int ID_p1 = 22;

    public static int ID_p2 = 10;

    public static int ID_p3 = 5;

    public static int ID_p5 = 4;

    public static int ID_p6 = 26;

    public static int ID_q0 = 22;

    public static int ID_q1 = 23;

    public static int ID_q2 = 11;

    public static int ID_q3 = 6;

    public static int ID_q5 = 5;

    public static int ID_q6 = 27;

    public static int ID_r0 = 23;

    public static int ID_r1 = 24;

    public static int ID_r2 = 12;

    public static int ID_r3 = 7;

    public static int ID_r5 = 6;

    public static int ID_r6 = 28;

    public static int ID_s0 = 24;

    public static int ID_s1 = 25;

    public static int ID_s2 = 13;

    public static int ID_s3 = 11;

    public static int ID_s5 = 7;

    public static int ID_s6 = 29;

    public static int ID_t0 = 25;

    public static int ID_t1 = 26;

    public static int ID_t2 = 14;

    public static int ID_t3 = 12;

    public static int ID_t5 = 8;

    public static int ID_t6 = 30;

    public static int ID_u = 0;

    public static int ID_u0 = 26;

    public static int ID_u1 = 27;

    public static int ID_u2 = 15;

    public static int ID_u4 = 0;

    public static int ID_u5 = 9;

    public static int ID_u6 = 31;

    public static int ID_v = 1;

    public static int ID_v0 = 27;

    public static int ID_v1 = 28;

    public static int ID_v2 = 16;

    public static int ID_v3 = 0;

    public static int ID_v5 = 10;

    public static int ID_v6 = 32;

    public static int ID_w = 2;

    public static int ID_w0 = 28;

    public static int ID_w1 = 29;

    public static int ID_w2 = 17;

    public static int ID_w3 = 1;

    public static int ID_w5 = 11;

    public static int ID_w6 = 33;

    public static int ID_x = 3;

    public static int ID_x0 = 29;

    public static int ID_x1 = 30;

    public static int ID_x2 = 18;

    public static int ID_x3 = 2;

    public static int ID_x5 = 12;

    public static int ID_x6 = 34;

    public static int ID_y = 4;

    public static int ID_y0 = 30;

    public static int ID_y1 = 31;

    public static int ID_y2 = 19;

    public static int ID_y3 = 3;

    public static int ID_y4 = 0;

    public static int ID_y5 = 13;

    public static int ID_y6 = 35;

    public static int ID_z = 5;

    public static int ID_z0 = 31;

    public static int ID_z1 = 32;

    public static int ID_z2 = 21;

    public static int ID_z3 = 4;

    public static int ID_z5 = 14;

    public static int ID_z6 = 36;

    /**
     * Nine entries, so valid indices run 0 to 8. The values are in ascending order, with the three
     * smaller numbers ahead of the larger ones. The field and its elements can be overwritten by
     * any code, and every reader shares the same array object.
     */
    public static int[] STYLEABLE_a =  {16842964,16843919,16844096,2130969170,2130969213,2130969595,2130969596,2130969597,2130970232};

    public static int[] STYLEABLE_k =  {2130970223,2130970224,2130970228,2130970229};

    public static int[] STYLEABLE_l =  {2130969585,2130969586,2130969587};

    /**
     * Twenty-eight entries (indices 0 to 27), in strictly ascending order.
     */
    public static int[] STYLEABLE_p =  {2130968701,2130968716,2130968727,2130968728,2130968729,2130968730,2130968731,2130968732,2130968734,2130968735,2130968736,2130968737,2130968738,2130968739,2130968740,2130968741,2130968742,2130968743,2130968744,2130969384,2130969385,2130969510,2130969763,2130969768,2130969912,2130969916,2130970526,2130970527};

    /**
     * Sixteen entries (indices 0 to 15), ascending from the single small value at index 0 up to
     * the last entry at index 15.
     */
    public static int[] STYLEABLE_q =  {16843065,2130969365,2130969438,2130969441,2130969446,2130969791,2130970156,2130970158,2130970452,2130970455,2130970472,2130970540,2130970546,2130970548,2130970549,2130970550};

    public static int[] STYLEABLE_r =  {2130968626,2130968724,2130969170,2130969247,2130969248,2130969249,2130969250,2130969251,2130969252,2130969253,2130969369,2130969776,2130969865,2130969942,2130969944,2130969945,2130970042};

    public static int[] STYLEABLE_s =  {16843072,2130969005,2130969468,2130970111,2130970122};

    /**
     * Twenty-five entries (indices 0 to 24). The three values 2130969653 to 2130969655 also appear
     * in STYLEABLE_L1 and STYLEABLE_R1, at different positions in each.
     */
    public static int[] STYLEABLE_t =  {16843039,16843040,16843840,2130968724,2130968753,2130968754,2130968755,2130968756,2130968757,2130968758,2130968760,2130968761,2130968762,2130968763,2130969341,2130969653,2130969654,2130969655,2130969942,2130969944,2130969945,2130969949,2130970111,2130970122,2130970155};

    public static int[] STYLEABLE_S =  {2130968841,2130968842,2130968843,2130968844,2130968845,2130968846,2130968847,2130968848,2130968849,2130968850,2130968851};

    /**
     * Forty-two entries (indices 0 to 41), the second longest array here after STYLEABLE_O5. It
     * opens with seven small values before the large ones begin at index 7.
     */
    public static int[] STYLEABLE_U =  {16842804,16842901,16842904,16842923,16843039,16843087,16843237,2130968865,2130968866,2130968870,2130968871,2130968874,2130968875,2130968876,2130968878,2130968879,2130968880,2130968881,2130968882,2130968883,2130968884,2130968889,2130968890,2130968891,2130968893,2130968915,2130968916,2130968917,2130968918,2130968919,2130968920,2130968921,2130969197,2130969366,2130969407,2130969419,2130970052,2130970111,2130970122,2130970161,2130970365,2130970381};

    public static int[] STYLEABLE_J0 =  {2130968864,2130968885,2130968886,2130968887,2130970107,2130970174,2130970176};

    public static int[] STYLEABLE_K0 =  {2130969437,2130969440,2130969442,2130969444,2130969445};

    public static int[] STYLEABLE_L0 =  {2130968910,2130968913};

    public static int[] STYLEABLE_O0 =  {2130968911,2130969689,2130970108};

    /**
     * Thirty-three entries, so valid indices run 0 to 32. Reading index 33 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] STYLEABLE_S0 =  {2130968928,2130968929,2130968930,2130968931,2130968932,2130968933,2130969048,2130969224,2130969225,2130969226,2130969227,2130969228,2130969229,2130969230,2130969231,2130969232,2130969233,2130969234,2130969246,2130969334,2130969767,2130970084,2130970086,2130970233,2130970245,2130970247,2130970422,2130970424,2130970425,2130970432,2130970433,2130970436,2130970439};

    public static int[] STYLEABLE_A1 =  {2130969522,2130969523};

    public static int[] STYLEABLE_D1 =  {2130968724,2130969942,2130969949};

    public static int[] STYLEABLE_E1 =  {2130968927,2130969170,2130969236,2130969237,2130969366,2130970161,2130970166};

    public static int[] STYLEABLE_F1 =  {2130968751,2130968752};

    /**
     * Seventeen entries. The same number can sit at different positions in different arrays:
     * 2130970111 is at index 13 here but at index 0 in STYLEABLE_O3. An index is therefore only
     * meaningful together with the array it was chosen for.
     */
    public static int[] STYLEABLE_I1 =  {16842766,2130968724,2130968725,2130968783,2130969170,2130969197,2130969254,2130969255,2130969366,2130969403,2130969766,2130970011,2130970052,2130970111,2130970122,2130970161,2130970520};

    /**
     * A single entry, so 0 is the only valid index. Its value is also the first entry of
     * STYLEABLE_F1.
     */
    public static int[] STYLEABLE_J1 =  {2130968751};

    public static int[] STYLEABLE_L1 =  {2130968724,2130969651,2130969653,2130969654,2130969655};

    public static int[] STYLEABLE_M1 =  {2130969377,2130969600};

    public static int[] STYLEABLE_N1 =  {16843017,16843264,2130969336};

    public static int[] STYLEABLE_R1 =  {2130969651,2130969653,2130969654,2130969655,2130969942,2130969944,2130969945,2130969947,2130969949};

    public static int[] STYLEABLE_S1 =  {2130969436,2130969443,2130970468,2130970470,2130970471};

    public static int[] STYLEABLE_T1 =  {2130969014,2130969015,2130969031,2130969441,2130969445};

    public static int[] STYLEABLE_U1 =  {2130968717,2130968718,2130968719,2130968720,2130968724};

    public static int[] STYLEABLE_V1 =  {2130969658,2130969659,2130969660,2130969661,2130969662,2130969663};

    public static int[] STYLEABLE_W1 =  {16843296,16843916,2130969157,2130970169,2130970170,2130970171,2130970172};

    /**
     * Twenty-four entries (indices 0 to 23). There is no int field named ID_e2, so no constant
     * shares this array's suffix.
     */
    public static int[] STYLEABLE_e2 =  {16842964,16843014,16843191,16843192,16843193,16843194,16843237,2130968724,2130968725,2130969058,2130969170,2130969404,2130969408,2130969412,2130969413,2130969424,2130969425,2130969925,2130970052,2130970111,2130970122,2130970236,2130970237,2130970438};

    public static int[] STYLEABLE_C2 =  {16842766,16843027,2130968823,2130969451,2130970111,2130970122};

    public static int[] STYLEABLE_J2 =  {16842766,16843027,2130968863,2130969451,2130970107,2130970111,2130970122,2130970176};

    public static int[] STYLEABLE_O2 =  {16843277,2130968724,2130969094,2130969095,2130969096,2130969097,2130969893,2130970029,2130970599,2130970600,2130970601};

    public static int[] STYLEABLE_Y2 =  {16843191,16843192,16843193,16843194,2130969465,2130969479,2130969480,2130969487,2130969488,2130969493};

    public static int[] STYLEABLE_j3 =  {16843237,2130968836,2130968865,2130968867,2130968868,2130968869,2130968870,2130970052,2130970111,2130970122,2130970225,2130970236,2130970237};

    public static int[] STYLEABLE_u3 =  {16843015,2130968815,2130968817,2130968819,2130968820,2130968826,2130968854,2130968872,2130969201,2130969208,2130970522};

    public static int[] STYLEABLE_F3 =  {2130970226,2130970227};

    public static int[] STYLEABLE_G3 =  {2130969128,2130969130,2130969131,2130969133,2130969512};

    public static int[] STYLEABLE_L3 =  {2130968826,2130970522};

    /**
     * Two entries, and the same pair of values appears side by side in many other arrays. In
     * STYLEABLE_C2, for example, they sit at indices 4 and 5, whereas here they are at 0 and 1.
     */
    public static int[] STYLEABLE_O3 =  {2130970111,2130970122};

    public static int[] STYLEABLE_R3 =  {2130969090,2130970235};

    public static int[] STYLEABLE_U3 =  {2130970396,2130970397,2130970398,2130970399,2130970457,2130970458,2130970459};

    public static int[] STYLEABLE_V3 =  {16843958,16844144,16844159,2130969332,2130969599};

    /**
     * Three entries. Its last two values, at indices 1 and 2, are also in STYLEABLE_V3, but there
     * they sit at indices 2 and 4.
     */
    public static int[] STYLEABLE_b4 =  {16842804,16844159,2130969599};

    public static int[] STYLEABLE_f4 =  {2130968724,2130968912,2130969501};

    public static int[] STYLEABLE_j4 =  {2130969624,2130969626,2130969865,2130970246,2130970423};

    public static int[] STYLEABLE_p4 =  {16843093,16843097,16843173,2130969214,2130969215,2130969216,2130969217,2130969218,2130969221,2130969235,2130969652,2130970111};

    public static int[] STYLEABLE_q4 =  {2130968619,2130968724,2130969170,2130969378,2130969379,2130969410,2130969463,2130969464,2130969466,2130969469,2130969471,2130969472,2130969476,2130969477,2130969478,2130969490,2130969491,2130969492,2130969493,2130969505,2130969506,2130969509,2130969773,2130969775};

    public static int[] STYLEABLE_r4 =  {2130968926,2130969040,2130969213,2130969220,2130969222,2130969223,2130969358,2130969359,2130969474,2130969486,2130969777,2130969942,2130969947,2130969949,2130970087,2130970111,2130970122,2130970243};

    public static int[] STYLEABLE_s4 =  {16842931,16842964,16842973,16843039,2130968786,2130969130,2130969131,2130969155,2130969170,2130969194,2130969358,2130969464,2130969467,2130969470,2130969471,2130969472,2130969473,2130969478,2130969479,2130969480,2130969481,2130969482,2130969483,2130969484,2130969485,2130969489,2130969491,2130969493,2130969494,2130969775,2130970111,2130970122,2130970220,2130970239,2130970240,2130970241,2130970242,2130970447};

    /**
     * A single entry, the same value found at index 1 of STYLEABLE_O0. The same index does not
     * reach it in both arrays.
     */
    public static int[] STYLEABLE_t4 =  {2130969689};

    public static int[] STYLEABLE_v4 =  {2130969792,2130970525};

    public static int[] STYLEABLE_w4 =  {2130969452};

    public static int[] STYLEABLE_x4 =  {2130968759};

    public static int[] STYLEABLE_z4 =  {16842804,16843039,16843087,16843088,2130968724,2130969101,2130969104,2130969170,2130969335,2130969367,2130969595,2130969596,2130969865,2130970236,2130970237,2130970361,2130970421};

    public static int[] STYLEABLE_A4 =  {16842804,16842970,16843039,16843087,16843088,16843296,16843364,2130968684,2130968685,2130968705,2130968714,2130968724,2130968915,2130969004,2130969103,2130969342,2130969358,2130969367,2130969426,2130969514,2130970025,2130970026,2130970088,2130970089,2130970090,2130970244,2130970254,2130970521,2130970534};

    public static int[] STYLEABLE_B4 =  {2130969053,2130969054,2130969055,2130969056,2130969057,2130969059,2130969060,2130969061,2130969062,2130969063};

    public static int[] STYLEABLE_M4 =  {2130969041,2130969042,2130969043,2130969044,2130969045,2130969046,2130969047,2130970111,2130970122,2130970236,2130970237};

    public static int[] STYLEABLE_N4 =  {16843039,16843040,16843840,2130968724,2130968753,2130969052,2130970111,2130970122};

    /**
     * Forty-one entries (indices 0 to 40), one short of STYLEABLE_U. Index 41 is in bounds there
     * but throws here.
     */
    public static int[] STYLEABLE_T4 =  {16842766,16842788,16842948,16843078,16843486,16843487,2130968856,2130969356,2130969357,2130969504,2130969507,2130969793,2130970392,2130970393,2130970395,2130970400,2130970402,2130970403,2130970407,2130970408,2130970409,2130970410,2130970411,2130970415,2130970416,2130970417,2130970418,2130970452,2130970453,2130970454,2130970456,2130970460,2130970461,2130970462,2130970463,2130970464,2130970465,2130970466,2130970467,2130970469,2130970471};

    public static int[] STYLEABLE_U4 =  {2130970179,2130970180,2130970181};

    public static int[] STYLEABLE_V4 =  {16843039,2130968617,2130968689,2130968721,2130968724,2130968725,2130969170,2130969759,2130970111,2130970122};

    public static int[] STYLEABLE_g5 =  {2130970571};

    public static int[] STYLEABLE_i5 =  {2130970522};

    public static int[] STYLEABLE_j5 =  {16842754,16842994,16843087};

    /**
     * Twenty-seven entries. The first 22 values rise by exactly one, so for indices 0 to 21 the
     * value is 2130970268 plus the index. After that, values are skipped: index 22 holds
     * 2130970291, not 2130970290, so an index cannot be worked out by subtraction past that point.
     */
    public static int[] STYLEABLE_k5 =  {2130970268,2130970269,2130970270,2130970271,2130970272,2130970273,2130970274,2130970275,2130970276,2130970277,2130970278,2130970279,2130970280,2130970281,2130970282,2130970283,2130970284,2130970285,2130970286,2130970287,2130970288,2130970289,2130970291,2130970292,2130970294,2130970295,2130970296};

    public static int[] STYLEABLE_M5 =  {2130970370};

    /**
     * The longest array, with 75 entries (indices 0 to 74). It is the only one here in bounds for
     * indices 42 and above, which includes the whole 6-suffixed run from ID_F6 upward and ID_a7 to
     * ID_j7.
     */
    public static int[] STYLEABLE_O5 =  {16842766,16842906,16843039,16843071,16843088,16843095,16843098,2130968798,2130968799,2130968800,2130968801,2130968802,2130968803,2130968804,2130968805,2130968806,2130968807,2130968808,2130969064,2130969065,2130969066,2130969067,2130969068,2130969069,2130969072,2130969073,2130969186,2130969187,2130969188,2130969189,2130969190,2130969191,2130969192,2130969193,2130969202,2130969203,2130969204,2130969205,2130969206,2130969207,2130969209,2130969210,2130969219,2130969361,2130969362,2130969363,2130969364,2130969370,2130969371,2130969372,2130969373,2130969374,2130969955,2130969956,2130969957,2130969958,2130969959,2130969970,2130969971,2130969972,2130970005,2130970006,2130970007,2130970111,2130970122,2130970213,2130970214,2130970215,2130970216,2130970217,2130970218,2130970219,2130970251,2130970252,2130970253};

    /**
     * Three entries. It opens with 16842804, which is also the first entry of STYLEABLE_U,
     * STYLEABLE_b4, STYLEABLE_z4, STYLEABLE_A4 and STYLEABLE_o7.
     */
    public static int[] STYLEABLE_k7 =  {16842804,2130969195,2130969196};

    /**
     * Nine entries (indices 0 to 8). Its seven small values come first, followed by the two large
     * ones at indices 7 and 8.
     */
    public static int[] STYLEABLE_o7 =  {16842804,16842904,16842965,16842998,16843071,16843072,16843087,2130968724,2130970160};

}
