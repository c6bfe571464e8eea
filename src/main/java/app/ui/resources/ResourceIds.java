/*
 * Defines fixed lookup data in two forms: int constants whose values run from 0 to 73, and int
 * arrays whose elements lie either a little above 16.84 million or a little above 2.13 billion.
 * Every field is public, static and final and there are no methods, so callers read values
 * directly by name and nothing here computes or checks them. Names do not predict values:
 * constants restart from zero within the same suffix digit, share values and skip numbers, so each
 * value has to be looked up rather than inferred from its neighbours. The int constants are
 * compile-time constants, while each array is a separate object built during class initialization
 * and then shared by reference.
 */
package app.ui.resources;

/**
 * Declared final, so it cannot be subclassed; no constructor is written, so Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static. Reading one of
 * the int constants does not initialize the class, because Java treats a constant variable as a
 * compile-time value, whereas the first read of any array field runs the static initializer that
 * builds all the arrays in declaration order.
 */
public final class ResourceIds {
    /**
     * Because this initializer is a literal, the compiler copies the value 12 into each class that
     * reads ATTR_A0; editing it here changes nothing in already compiled callers until they are
     * recompiled too, so a partial rebuild can leave two classes disagreeing about the same name.
     * The same holds for every int constant in this class.
     */
    public static final int ATTR_A0 = 12;
    /**
     * The suffix-1 constants form several runs: I1 and J1 hold 0 and 1, L1 to N1 hold 0 to 2, P1
     * to Z1 hold 0 to 10, and a1 starts again at 10 and climbs to z1 = 35, carrying on into A1 =
     * 36 and B1 = 37. C1 then takes 39, so no suffix-1 constant holds 38.
     */
    public static final int ATTR_A1 = 36;
    /**
     * The run from q3 = 0 through z3 = 9 continues here at 10 and climbs by one per letter to G3 =
     * 16.
     */
    public static final int ATTR_A3 = 10;
    /**
     * A4 shares the value 1 with D4, H4, L4, Q4, b4 and n4, so code that receives the number 1
     * cannot tell which of these names produced it.
     */
    public static final int ATTR_A4 = 1;
    /**
     * The suffix-6 run that begins at k6 = 0 jumps to l6 = 2, leaving 1 out of that run, then
     * steps by one to z6 = 16 and continues here at 17 up to H6 = 24.
     */
    public static final int ATTR_A6 = 17;
    /**
     * A7 = 6 picks up where u7 = 0 through z7 = 5 stop, and the run climbs by one per letter to Z7
     * = 31; k7 in the other lowercase run also holds 6, so the two names are equal as numbers.
     */
    public static final int ATTR_A7 = 6;
    /**
     * The lowercase suffix-8 run a8 = 32 through z8 = 57 continues here at 58 and climbs by one to
     * D8 = 61, then resumes at E8 = 64 and goes on to N8 = 73.
     */
    public static final int ATTR_A8 = 58;
    public static final int ATTR_B0 = 13;
    public static final int ATTR_B1 = 37;
    public static final int ATTR_B3 = 11;
    public static final int ATTR_B6 = 18;
    public static final int ATTR_B7 = 7;
    public static final int ATTR_B8 = 59;
    public static final int ATTR_C0 = 14;
    public static final int ATTR_C1 = 39;
    /**
     * C3 holds 12, the same as A0, so a switch statement that used both constants as case labels
     * would fail to compile with a duplicate label, and a map keyed by these values would keep
     * only one entry for the pair.
     */
    public static final int ATTR_C3 = 12;
    public static final int ATTR_C4 = 0;
    public static final int ATTR_C6 = 19;
    public static final int ATTR_C7 = 8;
    public static final int ATTR_C8 = 60;
    public static final int ATTR_D0 = 15;
    public static final int ATTR_D1 = 40;
    public static final int ATTR_D2 = 0;
    public static final int ATTR_D3 = 13;
    public static final int ATTR_D4 = 1;
    public static final int ATTR_D6 = 20;
    public static final int ATTR_D7 = 9;
    public static final int ATTR_D8 = 61;
    public static final int ATTR_E0 = 16;
    public static final int ATTR_E1 = 41;
    public static final int ATTR_E2 = 1;
    public static final int ATTR_E3 = 14;
    public static final int ATTR_E6 = 21;
    public static final int ATTR_E7 = 10;
    /**
     * No constant in this class holds 62 or 63, so code that walks from D8 to E8 by adding one
     * reaches numbers with no name here.
     */
    public static final int ATTR_E8 = 64;
    public static final int ATTR_F0 = 17;
    public static final int ATTR_F3 = 15;
    public static final int ATTR_F6 = 22;
    public static final int ATTR_F7 = 11;
    public static final int ATTR_F8 = 65;
    /**
     * The suffixless uppercase constants run without gaps from G = 0 to Z = 19, one step per
     * letter, so for this run alone a value equals the letter's distance from G; for example M is
     * six letters after G and holds 6.
     */
    public static final int ATTR_G = 0;
    public static final int ATTR_G0 = 18;
    public static final int ATTR_G3 = 16;
    public static final int ATTR_G4 = 0;
    public static final int ATTR_G6 = 23;
    public static final int ATTR_G7 = 12;
    public static final int ATTR_G8 = 66;
    public static final int ATTR_H = 1;
    public static final int ATTR_H0 = 19;
    public static final int ATTR_H2 = 0;
    /**
     * H3 jumps from the 16 held by G3 to 19; no suffix-3 constant holds 17 or 18, and the run then
     * steps to I3 = 20 and J3 = 21.
     */
    public static final int ATTR_H3 = 19;
    public static final int ATTR_H4 = 1;
    public static final int ATTR_H6 = 24;
    public static final int ATTR_H7 = 13;
    public static final int ATTR_H8 = 67;
    public static final int ATTR_I = 2;
    public static final int ATTR_I0 = 20;
    public static final int ATTR_I1 = 0;
    public static final int ATTR_I3 = 20;
    public static final int ATTR_I4 = 2;
    /**
     * Five suffix-5 constants, I5, O5, S5, e5 and k5, all hold 0, so zero alone identifies none of
     * them; the longest suffix-5 run starts at k5 and climbs by one to z5 = 15.
     */
    public static final int ATTR_I5 = 0;
    public static final int ATTR_I7 = 14;
    public static final int ATTR_I8 = 68;
    public static final int ATTR_J = 3;
    public static final int ATTR_J0 = 21;
    public static final int ATTR_J1 = 1;
    public static final int ATTR_J3 = 21;
    public static final int ATTR_J7 = 15;
    public static final int ATTR_J8 = 69;
    public static final int ATTR_K = 4;
    /**
     * K0 takes 23 rather than the 22 that J0 = 21 would lead to; the value 22 belongs to c0
     * instead, and d0 shares 23 with K0.
     */
    public static final int ATTR_K0 = 23;
    public static final int ATTR_K4 = 0;
    public static final int ATTR_K6 = 0;
    public static final int ATTR_K7 = 16;
    public static final int ATTR_K8 = 70;
    public static final int ATTR_L = 5;
    public static final int ATTR_L1 = 0;
    /**
     * L3 to O3 form a short run from 0 to 3, and Q3 then restarts at 1 rather than 0.
     */
    public static final int ATTR_L3 = 0;
    public static final int ATTR_L4 = 1;
    public static final int ATTR_L6 = 1;
    public static final int ATTR_L7 = 17;
    public static final int ATTR_L8 = 71;
    public static final int ATTR_M = 6;
    public static final int ATTR_M1 = 1;
    public static final int ATTR_M2 = 0;
    public static final int ATTR_M3 = 1;
    public static final int ATTR_M4 = 2;
    public static final int ATTR_M6 = 2;
    public static final int ATTR_M7 = 18;
    public static final int ATTR_M8 = 72;
    public static final int ATTR_N = 7;
    public static final int ATTR_N1 = 2;
    public static final int ATTR_N2 = 1;
    public static final int ATTR_N3 = 2;
    public static final int ATTR_N6 = 3;
    public static final int ATTR_N7 = 19;
    public static final int ATTR_N8 = 73;
    public static final int ATTR_O = 8;
    public static final int ATTR_O2 = 2;
    public static final int ATTR_O3 = 3;
    public static final int ATTR_O5 = 0;
    public static final int ATTR_O6 = 4;
    public static final int ATTR_O7 = 20;
    public static final int ATTR_P = 9;
    public static final int ATTR_P1 = 0;
    public static final int ATTR_P4 = 0;
    public static final int ATTR_P6 = 5;
    public static final int ATTR_P7 = 21;
    /**
     * The suffix-8 names are not confined to 32 and above: P8 to R8 hold 0 to 2 and U8 to Z8 hold
     * 0 to 5, so R8 and W8 both hold 2 and a range test on the value cannot recover the name.
     */
    public static final int ATTR_P8 = 0;
    public static final int ATTR_Q = 10;
    /**
     * Q0 to Z0 count 0 to 9 as one run; a separate run from o0 = 0 to z0 = 11 carries on into A0 =
     * 12, so several names in the same suffix group hold each value from 0 to 9.
     */
    public static final int ATTR_Q0 = 0;
    public static final int ATTR_Q1 = 1;
    public static final int ATTR_Q3 = 1;
    public static final int ATTR_Q4 = 1;
    public static final int ATTR_Q6 = 6;
    public static final int ATTR_Q7 = 22;
    public static final int ATTR_Q8 = 1;
    public static final int ATTR_R = 11;
    public static final int ATTR_R0 = 1;
    public static final int ATTR_R1 = 2;
    public static final int ATTR_R3 = 2;
    public static final int ATTR_R4 = 2;
    public static final int ATTR_R6 = 7;
    public static final int ATTR_R7 = 23;
    public static final int ATTR_R8 = 2;
    public static final int ATTR_S = 12;
    public static final int ATTR_S0 = 2;
    public static final int ATTR_S1 = 3;
    public static final int ATTR_S3 = 3;
    public static final int ATTR_S4 = 3;
    public static final int ATTR_S5 = 0;
    public static final int ATTR_S6 = 8;
    public static final int ATTR_S7 = 24;
    public static final int ATTR_T = 13;
    public static final int ATTR_T0 = 3;
    public static final int ATTR_T1 = 4;
    public static final int ATTR_T3 = 4;
    public static final int ATTR_T4 = 4;
    public static final int ATTR_T5 = 1;
    public static final int ATTR_T6 = 9;
    public static final int ATTR_T7 = 25;
    public static final int ATTR_U = 14;
    public static final int ATTR_U0 = 4;
    public static final int ATTR_U1 = 5;
    public static final int ATTR_U3 = 5;
    public static final int ATTR_U5 = 2;
    public static final int ATTR_U7 = 26;
    public static final int ATTR_U8 = 0;
    public static final int ATTR_V = 15;
    public static final int ATTR_V0 = 5;
    public static final int ATTR_V1 = 6;
    /**
     * V3 = 7 follows U3 = 5, so 6 has no name in this run; in the suffix-3 group it is held by o3
     * and w3.
     */
    public static final int ATTR_V3 = 7;
    public static final int ATTR_V5 = 3;
    public static final int ATTR_V7 = 27;
    public static final int ATTR_V8 = 1;
    public static final int ATTR_W = 16;
    public static final int ATTR_W0 = 6;
    public static final int ATTR_W1 = 7;
    public static final int ATTR_W3 = 8;
    public static final int ATTR_W5 = 4;
    public static final int ATTR_W7 = 28;
    public static final int ATTR_W8 = 2;
    public static final int ATTR_X = 17;
    public static final int ATTR_X0 = 7;
    public static final int ATTR_X1 = 8;
    public static final int ATTR_X3 = 9;
    public static final int ATTR_X5 = 5;
    public static final int ATTR_X7 = 29;
    public static final int ATTR_X8 = 3;
    public static final int ATTR_Y = 18;
    public static final int ATTR_Y0 = 8;
    public static final int ATTR_Y1 = 9;
    public static final int ATTR_Y3 = 10;
    public static final int ATTR_Y5 = 6;
    public static final int ATTR_Y7 = 30;
    public static final int ATTR_Y8 = 4;
    public static final int ATTR_Z = 19;
    public static final int ATTR_Z0 = 9;
    public static final int ATTR_Z1 = 10;
    public static final int ATTR_Z5 = 7;
    public static final int ATTR_Z7 = 31;
    public static final int ATTR_Z8 = 5;
    /**
     * a0 to g0 hold 20 to 26 and overlap the uppercase suffix-0 run on 20, 21 and 23, where I0, J0
     * and K0 sit.
     */
    public static final int ATTR_a0 = 20;
    /**
     * a1 repeats the 10 already held by Z1, so the lowercase suffix-1 run does not extend the
     * uppercase one; from here it climbs by one per letter.
     */
    public static final int ATTR_a1 = 10;
    /**
     * a2 through m2 hold 11 to 23 one step apart, while the other suffix-2 constants D2, E2, H2,
     * M2 to O2, o2 and p2 stay between 0 and 2.
     */
    public static final int ATTR_a2 = 11;
    public static final int ATTR_a4 = 0;
    public static final int ATTR_a6 = 8;
    public static final int ATTR_a8 = 32;
    /**
     * Only two constants carry the suffix 9, a9 = 6 and b9 = 7, with no suffix-9 name for 0 to 5.
     */
    public static final int ATTR_a9 = 6;
    public static final int ATTR_b0 = 21;
    public static final int ATTR_b1 = 11;
    public static final int ATTR_b2 = 12;
    public static final int ATTR_b4 = 1;
    public static final int ATTR_b6 = 9;
    public static final int ATTR_b8 = 33;
    public static final int ATTR_b9 = 7;
    public static final int ATTR_c0 = 22;
    public static final int ATTR_c1 = 12;
    public static final int ATTR_c2 = 13;
    public static final int ATTR_c4 = 2;
    public static final int ATTR_c8 = 34;
    public static final int ATTR_d0 = 23;
    public static final int ATTR_d1 = 13;
    public static final int ATTR_d2 = 14;
    public static final int ATTR_d4 = 3;
    public static final int ATTR_d8 = 35;
    public static final int ATTR_e0 = 24;
    public static final int ATTR_e1 = 14;
    public static final int ATTR_e2 = 15;
    public static final int ATTR_e4 = 4;
    public static final int ATTR_e5 = 0;
    /**
     * e6 to i6 hold 2 to 6, the same values as l6 to p6 and M6 to Q6, so each of 2 to 6 has
     * several suffix-6 names.
     */
    public static final int ATTR_e6 = 2;
    /**
     * e7 to o7 climb from 0 to 10 one step at a time, then p7 = 12 and q7 = 14 step by two, so 11
     * and 13 have no name in this run.
     */
    public static final int ATTR_e7 = 0;
    public static final int ATTR_e8 = 36;
    public static final int ATTR_f0 = 25;
    public static final int ATTR_f1 = 15;
    public static final int ATTR_f2 = 16;
    public static final int ATTR_f4 = 5;
    public static final int ATTR_f5 = 1;
    public static final int ATTR_f6 = 3;
    public static final int ATTR_f7 = 1;
    public static final int ATTR_f8 = 37;
    public static final int ATTR_g0 = 26;
    public static final int ATTR_g1 = 16;
    public static final int ATTR_g2 = 17;
    public static final int ATTR_g4 = 6;
    public static final int ATTR_g5 = 2;
    public static final int ATTR_g6 = 4;
    public static final int ATTR_g7 = 2;
    public static final int ATTR_g8 = 38;
    public static final int ATTR_h1 = 17;
    public static final int ATTR_h2 = 18;
    public static final int ATTR_h4 = 7;
    public static final int ATTR_h5 = 3;
    public static final int ATTR_h6 = 5;
    public static final int ATTR_h7 = 3;
    public static final int ATTR_h8 = 39;
    public static final int ATTR_i1 = 18;
    public static final int ATTR_i2 = 19;
    /**
     * i3 to o3 climb from 0 to 6, and q3 starts again at 0, so i3 and q3 both hold 0.
     */
    public static final int ATTR_i3 = 0;
    public static final int ATTR_i4 = 8;
    public static final int ATTR_i5 = 4;
    public static final int ATTR_i6 = 6;
    public static final int ATTR_i7 = 4;
    public static final int ATTR_i8 = 40;
    public static final int ATTR_j1 = 19;
    public static final int ATTR_j2 = 20;
    public static final int ATTR_j3 = 1;
    public static final int ATTR_j4 = 9;
    public static final int ATTR_j7 = 5;
    public static final int ATTR_j8 = 41;
    /**
     * k0, l0 and m0 form a three-name run from 0 to 2, and o0 restarts at 0 two letters later.
     */
    public static final int ATTR_k0 = 0;
    public static final int ATTR_k1 = 20;
    public static final int ATTR_k2 = 21;
    public static final int ATTR_k3 = 2;
    public static final int ATTR_k5 = 0;
    public static final int ATTR_k6 = 0;
    public static final int ATTR_k7 = 6;
    public static final int ATTR_k8 = 42;
    /**
     * Lowercase suffixless constants form two runs, l to t holding 0 to 8 and w to y holding 0 to
     * 2, and both overlap the uppercase G to Z run; for example ATTR_n, ATTR_y and ATTR_I all hold
     * 2.
     */
    public static final int ATTR_l = 0;
    public static final int ATTR_l0 = 1;
    public static final int ATTR_l1 = 21;
    public static final int ATTR_l2 = 22;
    public static final int ATTR_l3 = 3;
    public static final int ATTR_l5 = 1;
    public static final int ATTR_l6 = 2;
    public static final int ATTR_l7 = 7;
    public static final int ATTR_l8 = 43;
    public static final int ATTR_m = 1;
    public static final int ATTR_m0 = 2;
    public static final int ATTR_m1 = 22;
    public static final int ATTR_m2 = 23;
    public static final int ATTR_m3 = 4;
    public static final int ATTR_m4 = 0;
    public static final int ATTR_m5 = 2;
    public static final int ATTR_m6 = 3;
    public static final int ATTR_m7 = 8;
    public static final int ATTR_m8 = 44;
    public static final int ATTR_n = 2;
    public static final int ATTR_n1 = 23;
    public static final int ATTR_n3 = 5;
    public static final int ATTR_n4 = 1;
    public static final int ATTR_n5 = 3;
    public static final int ATTR_n6 = 4;
    public static final int ATTR_n7 = 9;
    public static final int ATTR_n8 = 45;
    public static final int ATTR_o = 3;
    public static final int ATTR_o0 = 0;
    public static final int ATTR_o1 = 24;
    public static final int ATTR_o2 = 0;
    public static final int ATTR_o3 = 6;
    public static final int ATTR_o4 = 2;
    public static final int ATTR_o5 = 4;
    public static final int ATTR_o6 = 5;
    public static final int ATTR_o7 = 10;
    public static final int ATTR_o8 = 46;
    public static final int ATTR_p = 4;
    public static final int ATTR_p0 = 1;
    public static final int ATTR_p1 = 25;
    public static final int ATTR_p2 = 1;
    public static final int ATTR_p4 = 3;
    public static final int ATTR_p5 = 5;
    public static final int ATTR_p6 = 6;
    public static final int ATTR_p7 = 12;
    public static final int ATTR_p8 = 47;
    public static final int ATTR_q = 5;
    public static final int ATTR_q0 = 2;
    public static final int ATTR_q1 = 26;
    public static final int ATTR_q3 = 0;
    public static final int ATTR_q4 = 4;
    public static final int ATTR_q5 = 6;
    public static final int ATTR_q6 = 7;
    public static final int ATTR_q7 = 14;
    public static final int ATTR_q8 = 48;
    public static final int ATTR_r = 6;
    public static final int ATTR_r0 = 3;
    public static final int ATTR_r1 = 27;
    public static final int ATTR_r3 = 1;
    /**
     * r4 = 6 follows q4 = 4, so 5 has no name in the m4 run; f4 is the suffix-4 constant that
     * holds 5.
     */
    public static final int ATTR_r4 = 6;
    public static final int ATTR_r5 = 7;
    public static final int ATTR_r6 = 8;
    public static final int ATTR_r8 = 49;
    public static final int ATTR_s = 7;
    public static final int ATTR_s0 = 4;
    public static final int ATTR_s1 = 28;
    public static final int ATTR_s3 = 2;
    public static final int ATTR_s4 = 7;
    public static final int ATTR_s5 = 8;
    public static final int ATTR_s6 = 9;
    public static final int ATTR_s7 = 0;
    public static final int ATTR_s8 = 50;
    public static final int ATTR_t = 8;
    public static final int ATTR_t0 = 5;
    public static final int ATTR_t1 = 29;
    public static final int ATTR_t3 = 3;
    public static final int ATTR_t4 = 8;
    public static final int ATTR_t5 = 9;
    public static final int ATTR_t6 = 10;
    public static final int ATTR_t8 = 51;
    public static final int ATTR_u0 = 6;
    public static final int ATTR_u1 = 30;
    public static final int ATTR_u3 = 4;
    public static final int ATTR_u4 = 9;
    public static final int ATTR_u5 = 10;
    public static final int ATTR_u6 = 11;
    public static final int ATTR_u7 = 0;
    public static final int ATTR_u8 = 52;
    public static final int ATTR_v0 = 7;
    public static final int ATTR_v1 = 31;
    public static final int ATTR_v3 = 5;
    public static final int ATTR_v4 = 10;
    public static final int ATTR_v5 = 11;
    public static final int ATTR_v6 = 12;
    public static final int ATTR_v7 = 1;
    public static final int ATTR_v8 = 53;
    public static final int ATTR_w = 0;
    public static final int ATTR_w0 = 8;
    public static final int ATTR_w1 = 32;
    public static final int ATTR_w3 = 6;
    public static final int ATTR_w5 = 12;
    public static final int ATTR_w6 = 13;
    public static final int ATTR_w7 = 2;
    public static final int ATTR_w8 = 54;
    public static final int ATTR_x = 1;
    public static final int ATTR_x0 = 9;
    public static final int ATTR_x1 = 33;
    public static final int ATTR_x3 = 7;
    public static final int ATTR_x5 = 13;
    public static final int ATTR_x6 = 14;
    public static final int ATTR_x7 = 3;
    public static final int ATTR_x8 = 55;
    public static final int ATTR_y = 2;
    public static final int ATTR_y0 = 10;
    public static final int ATTR_y1 = 34;
    public static final int ATTR_y3 = 8;
    public static final int ATTR_y5 = 14;
    public static final int ATTR_y6 = 15;
    public static final int ATTR_y7 = 4;
    public static final int ATTR_y8 = 56;
    public static final int ATTR_z0 = 11;
    public static final int ATTR_z1 = 35;
    public static final int ATTR_z3 = 9;
    public static final int ATTR_z4 = 0;
    public static final int ATTR_z5 = 15;
    public static final int ATTR_z6 = 16;
    public static final int ATTR_z7 = 5;
    public static final int ATTR_z8 = 57;
    /**
     * Holds 29 values in ascending order, so valid indexes are 0 to 28 and index 29 throws
     * ArrayIndexOutOfBoundsException. Values in this band sit close to Integer.MAX_VALUE =
     * 2147483647: 2130969852, the last entry of STYLEABLE_P3, leaves only 16513795 of room, so int
     * sums or offsets built from such values can wrap to negative.
     */
    public static final int[] STYLEABLE_a = new int[]{2130968649, 2130968656, 2130968657, 2130968878, 2130968879,
            2130968880, 2130968881, 2130968882, 2130968883, 2130968926, 2130968950, 2130968951, 2130968983,
            2130969111, 2130969119, 2130969126, 2130969127, 2130969131, 2130969151, 2130969175, 2130969296,
            2130969422, 2130969482, 2130969491, 2130969492, 2130969645, 2130969649, 2130969770, 2130969784};
    /**
     * A one-element array, so only index 0 is valid. Its single value is also the first element of
     * STYLEABLE_x2, STYLEABLE_c3 and STYLEABLE_B5, yet each of those is a separate array object.
     * The final modifier fixes which array the field names, not the elements, so a write to an
     * element through this field is seen by every reader of it.
     */
    public static final int[] STYLEABLE_b = new int[]{16842931};
    public static final int[] STYLEABLE_c = new int[]{16843071};
    /**
     * An empty array: its length is 0, a for-each loop over it does nothing, and reading any
     * index, even 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] STYLEABLE_d = new int[0];
    /**
     * Valid indexes are 0 to 5. Five of these six values, all except 2130968795, also occur in
     * STYLEABLE_a; the first two sit at the same indexes in both, but 2130969111 is at index 3
     * here and at 13 in STYLEABLE_a, so an index found in one array cannot be reused in the other.
     */
    public static final int[] STYLEABLE_e = new int[]{2130968649, 2130968656, 2130968795, 2130969111, 2130969649,
            2130969784};
    public static final int[] STYLEABLE_f = new int[]{2130969012, 2130969158};
    public static final int[] STYLEABLE_g = new int[]{16842994, 2130968721, 2130968724, 2130969284, 2130969285,
            2130969417, 2130969587, 2130969595};
    /**
     * Element for element the same as STYLEABLE_W6, but built by its own new expression, so the
     * two fields name different objects: == between them is false while java.util.Arrays.equals
     * returns true, and writing into one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] STYLEABLE_i = new int[]{16842960, 16843161};
    public static final int[] STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130968983, 2130969013,
            2130969273, 2130969274, 2130969275, 2130969635};
    public static final int[] STYLEABLE_u = new int[]{2130969626, 2130969627, 2130969631, 2130969632};
    public static final int[] STYLEABLE_v = new int[]{2130969270, 2130969271, 2130969272};
    /**
     * Empty like STYLEABLE_d, yet a distinct object, so comparing the two fields with == gives
     * false even though both have length 0.
     */
    public static final int[] STYLEABLE_z = new int[0];
    public static final int[] STYLEABLE_A = new int[]{16843033, 2130969613, 2130969767, 2130969768};
    public static final int[] STYLEABLE_B = new int[]{16843074, 2130969761, 2130969762, 2130969763};
    public static final int[] STYLEABLE_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666,
            16843667};
    public static final int[] STYLEABLE_D = new int[]{16842804, 2130968642, 2130968643, 2130968644, 2130968645,
            2130968646, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968, 2130968969, 2130968970,
            2130968971, 2130968987, 2130969052, 2130969088, 2130969097, 2130969203, 2130969277, 2130969692,
            2130969741};
    /**
     * Opens with two lower-band values, 16842839 and 16842926, and then lists upper-band values in
     * ascending order, so every lower-band value precedes every upper-band one.
     */
    public static final int[] STYLEABLE_E = new int[]{16842839, 16842926, 2130968577, 2130968578, 2130968579,
            2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596,
            2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604,
            2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968615, 2130968618, 2130968619,
            2130968620, 2130968621, 2130968640, 2130968694, 2130968713, 2130968714, 2130968715, 2130968716,
            2130968717, 2130968726, 2130968727, 2130968747, 2130968758, 2130968808, 2130968809, 2130968810,
            2130968812, 2130968813, 2130968814, 2130968815, 2130968840, 2130968842, 2130968864, 2130968893,
            2130968947, 2130968948, 2130968949, 2130968953, 2130968958, 2130968976, 2130968977, 2130968980,
            2130968981, 2130968982, 2130969126, 2130969147, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969449, 2130969450, 2130969451, 2130969481, 2130969483, 2130969501, 2130969503,
            2130969504, 2130969505, 2130969526, 2130969529, 2130969530, 2130969531, 2130969605, 2130969606,
            2130969656, 2130969715, 2130969717, 2130969718, 2130969719, 2130969721, 2130969722, 2130969723,
            2130969724, 2130969730, 2130969731, 2130969787, 2130969788, 2130969790, 2130969791, 2130969831,
            2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847,
            2130969848, 2130969849};
    public static final int[] STYLEABLE_F = new int[]{2130968639, 2130968650, 2130968660, 2130968661, 2130968662,
            2130968663, 2130968664, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671,
            2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130969128, 2130969129, 2130969202,
            2130969354, 2130969358, 2130969429, 2130969431, 2130969829, 2130969830};
    public static final int[] STYLEABLE_h0 = new int[]{16843065, 2130969116, 2130969152, 2130969369, 2130969580,
            2130969582, 2130969799, 2130969802, 2130969807};
    public static final int[] STYLEABLE_i0 = new int[]{2130968617, 2130968658, 2130968983, 2130969031, 2130969032,
            2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969120, 2130969364, 2130969421,
            2130969441, 2130969443, 2130969444, 2130969511};
    public static final int[] STYLEABLE_j0 = new int[]{16843072, 2130968870, 2130969169, 2130969534, 2130969542};
    public static final int[] STYLEABLE_n0 = new int[]{16843039, 16843040, 16843840, 2130968658, 2130968683,
            2130968684, 2130968685, 2130968686, 2130968687, 2130968689, 2130968690, 2130968691, 2130968692,
            2130969105, 2130969301, 2130969302, 2130969303, 2130969441, 2130969443, 2130969444, 2130969448,
            2130969534, 2130969542, 2130969579};
    public static final int[] STYLEABLE_L0 = new int[]{2130968622};
    public static final int[] STYLEABLE_M0 = new int[]{2130969500, 2130969578};
    public static final int[] STYLEABLE_N0 = new int[]{16843071, 16843072, 2130968734, 2130968735, 2130968736,
            2130968738, 2130968739, 2130968740, 2130968884, 2130968885, 2130968887, 2130968888, 2130968890};
    public static final int[] STYLEABLE_O0 = new int[]{16843016, 2130968744, 2130968745, 2130968746};
    public static final int[] STYLEABLE_P0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087,
            16843237, 2130968750, 2130968751, 2130968755, 2130968756, 2130968759, 2130968760, 2130968761,
            2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968774,
            2130968775, 2130968776, 2130968778, 2130968788, 2130968789, 2130968790, 2130968791, 2130968792,
            2130968793, 2130968794, 2130968999, 2130969117, 2130969132, 2130969136, 2130969514, 2130969534,
            2130969542, 2130969584, 2130969732, 2130969743};
    public static final int[] STYLEABLE_F1 = new int[]{2130968749, 2130968770, 2130968771, 2130968772, 2130969532,
            2130969596, 2130969597};
    public static final int[] STYLEABLE_G1 = new int[]{2130969153, 2130969155, 2130969157};
    public static final int[] STYLEABLE_H1 = new int[]{2130968784, 2130968787};
    public static final int[] STYLEABLE_K1 = new int[]{2130968785, 2130969332, 2130969533};
    public static final int[] STYLEABLE_O1 = new int[]{2130968799, 2130968800, 2130968801, 2130968891, 2130969015,
            2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969030,
            2130969099, 2130969357, 2130969520, 2130969522, 2130969636, 2130969770, 2130969772, 2130969773,
            2130969780, 2130969783, 2130969786};
    public static final int[] STYLEABLE_n2 = new int[]{2130969213, 2130969214};
    public static final int[] STYLEABLE_q2 = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969198};
    public static final int[] STYLEABLE_r2 = new int[]{16843015, 2130968718, 2130968728, 2130968729};
    /**
     * STYLEABLE_s2 and STYLEABLE_v2 share most of their values but are not equal: they agree on
     * indexes 0 to 12 and diverge at index 13, where v2 puts 16843189 and this array puts
     * 16843551. v2 also adds 2130968943 and lacks this array's final 2130969832, so the two arrays
     * cannot share indexes past 12.
     */
    public static final int[] STYLEABLE_s2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
            16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770,
            16843840, 2130968629, 2130968678, 2130968679, 2130968680, 2130968743, 2130968874, 2130968962,
            2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075,
            2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236,
            2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244,
            2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252,
            2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259, 2130969260, 2130969261,
            2130969262, 2130969263, 2130969264, 2130969265, 2130969411, 2130969412, 2130969458, 2130969469,
            2130969811, 2130969813, 2130969832};
    public static final int[] STYLEABLE_t2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969,
            16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968678, 2130968679,
            2130968680, 2130968743, 2130968871, 2130968874, 2130969068, 2130969069, 2130969070, 2130969071,
            2130969072, 2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079,
            2130969080, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969207, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
            2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255,
            2130969256, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
            2130969265, 2130969269};
    public static final int[] STYLEABLE_u2 = new int[]{2130968876, 2130969474};
    /**
     * 2130968943, which STYLEABLE_s2 does not contain, sits between 2130968874 and 2130968962,
     * keeping this array in ascending order.
     */
    public static final int[] STYLEABLE_v2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
            16843702, 16843770, 16843840, 2130968629, 2130968678, 2130968679, 2130968680, 2130968743, 2130968874,
            2130968943, 2130968962, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073,
            2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969079, 2130969080, 2130969082,
            2130969083, 2130969084, 2130969085, 2130969086, 2130969215, 2130969216, 2130969217, 2130969218,
            2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234,
            2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242,
            2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
            2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969258, 2130969259,
            2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969411, 2130969412,
            2130969458, 2130969469, 2130969811, 2130969813};
    public static final int[] STYLEABLE_w2 = new int[]{2130969197, 2130969634};
    public static final int[] STYLEABLE_x2 = new int[]{16842931, 2130969210, 2130969211, 2130969212, 2130969257,
            2130969266, 2130969267};
    public static final int[] STYLEABLE_y2 = new int[]{2130968638, 2130968920, 2130968921, 2130968922, 2130968923,
            2130968924, 2130968925, 2130968927, 2130968928};
    public static final int[] STYLEABLE_z2 = new int[]{2130968635, 2130968636, 2130968677, 2130968807, 2130968967,
            2130969104, 2130969604, 2130969745};
    public static final int[] STYLEABLE_A2 = new int[]{2130968983};
    public static final int[] STYLEABLE_B2 = new int[]{2130968798, 2130968983, 2130969023, 2130969024, 2130969117,
            2130969584, 2130969588};
    public static final int[] STYLEABLE_C2 = new int[]{2130968681, 2130968682};
    public static final int[] STYLEABLE_F2 = new int[]{16842766, 2130968658, 2130968659, 2130968693, 2130968983,
            2130968999, 2130969038, 2130969039, 2130969117, 2130969130, 2130969356, 2130969488, 2130969514,
            2130969534, 2130969542, 2130969584, 2130969825};
    public static final int[] STYLEABLE_G2 = new int[]{2130968681};
    public static final int[] STYLEABLE_I2 = new int[]{2130969186, 2130969278};
    public static final int[] STYLEABLE_J2 = new int[]{2130969089, 2130969090, 2130969091, 2130969092, 2130969093,
            2130969094, 2130969095};
    public static final int[] STYLEABLE_K2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969087,
            2130969096, 2130969097, 2130969098, 2130969818};
    public static final int[] STYLEABLE_L2 = new int[]{16843017, 16843264, 2130969102};
    /**
     * P2 and Q2 differ only by the middle value 16842960, so 16842961 is at index 2 in P2 and at
     * index 1 in Q2.
     */
    public static final int[] STYLEABLE_P2 = new int[]{16842755, 16842960, 16842961};
    public static final int[] STYLEABLE_Q2 = new int[]{16842755, 16842961};
    public static final int[] STYLEABLE_R2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
            16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] STYLEABLE_S2 = new int[]{16843173, 16844052};
    public static final int[] STYLEABLE_T2 = new int[]{2130968625, 2130968712, 2130968892, 2130968913, 2130969439,
            2130969515, 2130969516, 2130969518, 2130969834};
    public static final int[] STYLEABLE_U2 = new int[]{2130969301, 2130969302, 2130969303, 2130969441, 2130969443,
            2130969444, 2130969446, 2130969448};
    /**
     * Eighteen values: the ten lower-band values 16843551 to 16843560, then 16843770 and 16843840,
     * then six upper-band values.
     */
    public static final int[] STYLEABLE_V2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968919, 2130969103, 2130969411,
            2130969413, 2130969811, 2130969813};
    /**
     * Compared with STYLEABLE_V2, this array drops 16843552 and 16843553 and appends 2130969836 to
     * 2130969839, giving 20 values; the shared values after the first move down two indexes, so
     * 16843554 is at index 3 in V2 and at 1 here.
     */
    public static final int[] STYLEABLE_W2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968919, 2130969103, 2130969411, 2130969413, 2130969811,
            2130969813, 2130969836, 2130969837, 2130969838, 2130969839};
    public static final int[] STYLEABLE_X2 = new int[]{2130968919, 2130968962, 2130969103, 2130969195, 2130969413,
            2130969458, 2130969460, 2130969461, 2130969462, 2130969463, 2130969598, 2130969811};
    /**
     * Matches STYLEABLE_W2 in its first 16 values and in its length of 20, but its tail is
     * 2130969835 to 2130969838 instead of 2130969836 to 2130969839, so index 16 holds 2130969835
     * here and 2130969836 there, and each of the last four positions differs by one.
     */
    public static final int[] STYLEABLE_Y2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558,
            16843559, 16843560, 16843770, 16843840, 2130968919, 2130969103, 2130969411, 2130969413, 2130969811,
            2130969813, 2130969835, 2130969836, 2130969837, 2130969838};
    public static final int[] STYLEABLE_Z2 = new int[]{2130969103, 2130969413, 2130969414, 2130969415, 2130969432,
            2130969434, 2130969435, 2130969815, 2130969816, 2130969817};
    public static final int[] STYLEABLE_a3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001,
            16843002, 16843701, 16843702, 2130968678, 2130968679, 2130968680, 2130968743, 2130968874, 2130969215,
            2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223,
            2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231,
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
            2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969247, 2130969248,
            2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
            2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265,
            2130969355, 2130969361, 2130969368, 2130969372};
    public static final int[] STYLEABLE_b3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968951,
            2130968956, 2130969362, 2130969583};
    public static final int[] STYLEABLE_c3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] STYLEABLE_d3 = new int[]{2130969148, 2130969154};
    public static final int[] STYLEABLE_e3 = new int[]{16843436, 16843437};
    public static final int[] STYLEABLE_f3 = new int[]{2130968651, 2130968652, 2130968653, 2130968654, 2130968658};
    public static final int[] STYLEABLE_g3 = new int[]{2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309};
    public static final int[] STYLEABLE_h3 = new int[]{16843296, 16843916, 2130968975, 2130969591, 2130969592,
            2130969593, 2130969594};
    public static final int[] STYLEABLE_p3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
            2130968658, 2130968659, 2130968901, 2130968983, 2130969131, 2130969133, 2130969134, 2130969135,
            2130969137, 2130969138, 2130969514, 2130969534, 2130969542, 2130969637, 2130969638, 2130969785};
    public static final int[] STYLEABLE_K3 = new int[]{16842766, 2130968748, 2130969532, 2130969597};
    public static final int[] STYLEABLE_P3 = new int[]{16843277, 2130968658, 2130968931, 2130968932, 2130968933,
            2130968934, 2130969427, 2130969502, 2130969850, 2130969851, 2130969852};
    public static final int[] STYLEABLE_Z3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969167,
            2130969179, 2130969180, 2130969187, 2130969188, 2130969193};
    public static final int[] STYLEABLE_k4 = new int[]{16843237, 2130968737, 2130968750, 2130968752, 2130968753,
            2130968754, 2130968755, 2130969514, 2130969534, 2130969542, 2130969628, 2130969637, 2130969638};
    public static final int[] STYLEABLE_l4 = new int[]{16843015, 2130968718, 2130968720, 2130968722, 2130968723,
            2130968728, 2130968742, 2130968757, 2130969001, 2130969008, 2130969827};
    public static final int[] STYLEABLE_w4 = new int[]{2130969629, 2130969630};
    public static final int[] STYLEABLE_x4 = new int[]{2130968952, 2130968954, 2130968955, 2130968957, 2130969204};
    public static final int[] STYLEABLE_y4 = new int[]{2130968728, 2130969827};
    /**
     * Consists of exactly the pair 2130969534 and 2130969542, which also appears in that order in
     * many other arrays here; in STYLEABLE_j0 the pair sits at indexes 3 and 4, and in
     * STYLEABLE_t7 the two values are adjacent too.
     */
    public static final int[] STYLEABLE_B4 = new int[]{2130969534, 2130969542};
    public static final int[] STYLEABLE_E4 = new int[]{2130969748, 2130969749, 2130969750, 2130969751, 2130969803,
            2130969804, 2130969805};
    /**
     * F4 and J4 differ only at index 0, 16843958 here and 16842804 in J4; indexes 1 and 2 hold the
     * same 16844159 and 2130969277 in both.
     */
    public static final int[] STYLEABLE_F4 = new int[]{16843958, 16844159, 2130969277};
    public static final int[] STYLEABLE_J4 = new int[]{16842804, 16844159, 2130969277};
    public static final int[] STYLEABLE_N4 = new int[]{2130968658, 2130968786, 2130969196};
    public static final int[] STYLEABLE_O4 = new int[]{2130969297, 2130969299, 2130969421, 2130969646, 2130969771};
    /**
     * U4 and STYLEABLE_V4 share 16842766, 16842960, 16843156, 16843230 and 16843231, but U4 ends
     * with 16843232, which V4 does not contain, so neither array is a subset of the other.
     */
    public static final int[] STYLEABLE_U4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] STYLEABLE_V4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
            16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610,
            2130968612, 2130968624, 2130968877, 2130969137, 2130969138, 2130969430, 2130969581, 2130969793};
    public static final int[] STYLEABLE_W4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056,
            16843057, 2130969487, 2130969639};
    public static final int[] STYLEABLE_X4 = new int[]{2130969373, 2130969374, 2130969375, 2130969376, 2130969377,
            2130969378};
    public static final int[] STYLEABLE_Y4 = new int[]{2130968629, 2130968962, 2130969410, 2130969412, 2130969458,
            2130969811};
    public static final int[] STYLEABLE_Z4 = new int[]{2130969433, 2130969436};
    public static final int[] STYLEABLE_a5 = new int[]{2130968632, 2130968915, 2130969207, 2130969379, 2130969411,
            2130969585};
    public static final int[] STYLEABLE_b5 = new int[]{2130968935, 2130969208};
    public static final int[] STYLEABLE_c5 = new int[]{2130969689, 2130969690, 2130969691};
    public static final int[] STYLEABLE_d5 = new int[]{16843093, 16843097, 16843173, 2130969300, 2130969534};
    public static final int[] STYLEABLE_j5 = new int[]{2130968613, 2130968658, 2130968983, 2130969165, 2130969166,
            2130969171, 2130969172, 2130969176, 2130969177, 2130969178, 2130969190, 2130969191, 2130969192,
            2130969193, 2130969201, 2130969363};
    public static final int[] STYLEABLE_A5 = new int[]{2130969110, 2130969174, 2130969365, 2130969441, 2130969446,
            2130969448, 2130969534, 2130969542};
    public static final int[] STYLEABLE_B5 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968696,
            2130968954, 2130968955, 2130968973, 2130968983, 2130969110, 2130969166, 2130969168, 2130969170,
            2130969171, 2130969172, 2130969173, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182,
            2130969183, 2130969184, 2130969185, 2130969189, 2130969191, 2130969193, 2130969194, 2130969363,
            2130969534, 2130969542, 2130969640, 2130969641, 2130969642, 2130969643, 2130969794};
    public static final int[] STYLEABLE_C5 = new int[]{2130968783, 2130969687};
    public static final int[] STYLEABLE_D5 = new int[]{2130968959, 2130968960, 2130968961, 2130969276, 2130969351,
            2130969360, 2130969416, 2130969425, 2130969437, 2130969795, 2130969796, 2130969797};
    public static final int[] STYLEABLE_E5 = new int[]{16843126, 16843465, 2130969438};
    public static final int[] STYLEABLE_F5 = new int[]{2130969625};
    public static final int[] STYLEABLE_G5 = new int[]{16842972, 16843551, 2130969246, 2130969411, 2130969832};
    public static final int[] STYLEABLE_H5 = new int[]{2130969332};
    public static final int[] STYLEABLE_J5 = new int[]{2130969370, 2130969828};
    public static final int[] STYLEABLE_K5 = new int[]{2130969440, 2130969447};
    public static final int[] STYLEABLE_L5 = new int[]{16842948, 16842987, 16842993, 2130969040, 2130969041,
            2130969042, 2130969043, 2130969044, 2130969209, 2130969513, 2130969603, 2130969614};
    public static final int[] STYLEABLE_M5 = new int[]{2130969160};
    public static final int[] STYLEABLE_N5 = new int[]{2130968688};
    public static final int[] STYLEABLE_P5 = new int[]{16842804, 16843087, 16843088, 2130968658, 2130968936,
            2130968939, 2130968983, 2130969100, 2130969118, 2130969421, 2130969637, 2130969638, 2130969769};
    public static final int[] STYLEABLE_Q5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296,
            16843364, 2130968627, 2130968628, 2130968641, 2130968648, 2130968658, 2130968788, 2130968869,
            2130968938, 2130969106, 2130969110, 2130969118, 2130969139, 2130969206, 2130969498, 2130969499,
            2130969523, 2130969524, 2130969525, 2130969644, 2130969653, 2130969826, 2130969833};
    public static final int[] STYLEABLE_R5 = new int[]{2130968896, 2130968897, 2130968898, 2130968899, 2130968900,
            2130968902, 2130968903, 2130968904, 2130968905, 2130968906};
    public static final int[] STYLEABLE_c6 = new int[]{2130968884, 2130968885, 2130968886, 2130968887, 2130968888,
            2130968889, 2130968890, 2130969534, 2130969542, 2130969637, 2130969638};
    public static final int[] STYLEABLE_d6 = new int[]{16843039, 16843040, 16843840, 2130968658, 2130968683,
            2130968895, 2130969534, 2130969542};
    public static final int[] STYLEABLE_j6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969108,
            2130969109, 2130969199, 2130969200, 2130969371, 2130969746, 2130969747, 2130969752, 2130969753,
            2130969754, 2130969758, 2130969759, 2130969760, 2130969764, 2130969765, 2130969766, 2130969799,
            2130969800, 2130969801, 2130969806};
    public static final int[] STYLEABLE_I6 = new int[]{2130969600, 2130969601, 2130969602};
    public static final int[] STYLEABLE_J6 = new int[]{16843039, 2130968611, 2130968630, 2130968655, 2130968658,
            2130968659, 2130968983, 2130969352, 2130969534, 2130969542};
    public static final int[] STYLEABLE_U6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969482};
    public static final int[] STYLEABLE_V6 = new int[]{16842960, 2130968875};
    public static final int[] STYLEABLE_W6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * A one-element array holding 16843161, the value STYLEABLE_i keeps at index 1 and STYLEABLE_j
     * keeps at index 0.
     */
    public static final int[] STYLEABLE_X6 = new int[]{16843161};
    public static final int[] STYLEABLE_Y6 = new int[]{2130968940};
    public static final int[] STYLEABLE_Z6 = new int[]{16843044, 16843045, 16843074, 2130969586, 2130969611,
            2130969654, 2130969655, 2130969657, 2130969755, 2130969756, 2130969757, 2130969798, 2130969808,
            2130969809};
    /**
     * Its only value, 2130969827, is also the last element of STYLEABLE_l4 and of STYLEABLE_y4, at
     * index 10 and index 1 respectively.
     */
    public static final int[] STYLEABLE_a7 = new int[]{2130969827};
    public static final int[] STYLEABLE_b7 = new int[]{16842754, 16842994, 16843087};
    public static final int[] STYLEABLE_c7 = new int[]{2130969658, 2130969659, 2130969660, 2130969661, 2130969662,
            2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670,
            2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678,
            2130969679, 2130969681, 2130969682, 2130969684, 2130969685, 2130969686};
    public static final int[] STYLEABLE_d7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907,
            16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969088, 2130969097, 2130969692,
            2130969741};
    public static final int[] STYLEABLE_r7 = new int[]{2130969736};
    public static final int[] STYLEABLE_t7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095,
            16843098, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707,
            2130968708, 2130968709, 2130968710, 2130968711, 2130968907, 2130968908, 2130968909, 2130968910,
            2130968911, 2130968912, 2130968916, 2130968917, 2130968989, 2130968990, 2130968991, 2130968992,
            2130968993, 2130968994, 2130968995, 2130968996, 2130969002, 2130969003, 2130969004, 2130969005,
            2130969006, 2130969007, 2130969009, 2130969010, 2130969014, 2130969112, 2130969113, 2130969114,
            2130969115, 2130969122, 2130969123, 2130969124, 2130969125, 2130969453, 2130969454, 2130969455,
            2130969456, 2130969457, 2130969471, 2130969472, 2130969473, 2130969484, 2130969485, 2130969486,
            2130969534, 2130969542, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622,
            2130969623, 2130969650, 2130969651, 2130969652};
    public static final int[] STYLEABLE_O8 = new int[]{16842804, 2130968997, 2130968998};
    public static final int[] STYLEABLE_S8 = new int[]{16842927, 16843072, 2130968719, 2130968796, 2130968797,
            2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130969296, 2130969298,
            2130969353, 2130969363, 2130969419, 2130969420, 2130969482, 2130969645, 2130969647, 2130969648,
            2130969770, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969781,
            2130969782};
    public static final int[] STYLEABLE_T8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072,
            16843087, 2130968658};
    /**
     * Eleven lower-band values, 16843552 to 16843560 followed by 16843770 and 16843840, which is
     * STYLEABLE_V2's lower-band part without its first value 16843551.
     */
    public static final int[] STYLEABLE_c9 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843770, 16843840};
    public static final int[] STYLEABLE_d9 = new int[]{16842960, 2130968647, 2130968872, 2130968873, 2130968978,
            2130969208, 2130969408, 2130969458, 2130969615, 2130969810, 2130969812};
    public static final int[] STYLEABLE_e9 = new int[]{2130968875, 2130969507, 2130969508, 2130969509, 2130969510};
    public static final int[] STYLEABLE_f9 = new int[]{16842752, 16842970, 2130969442, 2130969445, 2130969744};
    public static final int[] STYLEABLE_g9 = new int[]{16842964, 2130968658, 2130968659};
    /**
     * Holds only 16842948, which also opens STYLEABLE_s2, STYLEABLE_t2, STYLEABLE_v2, STYLEABLE_a3
     * and STYLEABLE_L5, so in each of those it sits at index 0.
     */
    public static final int[] STYLEABLE_h9 = new int[]{16842948};
    /**
     * Three lower-band values in ascending order, valid at indexes 0 to 2; the middle one,
     * 16842994, is also the first element of STYLEABLE_g and the second of STYLEABLE_b7.
     */
    public static final int[] STYLEABLE_i9 = new int[]{16842960, 16842994, 16842995};
}
