/*
 * Two extension functions take values from a b_2 or an r_2, pass them into methods of the given
 * f_2, and return that same f_2 instance. Callers can therefore reuse one f_2 across calls.
 */
package app.download2

import a5.f_2

import com.tonyodev.fetch2.b_2
import com.tonyodev.fetch2.r_2

import p5.e0_2

fun b_2.copyDownloadToInfo(downloadInfo: f_2): f_2 {
    downloadInfo.T(id)
    downloadInfo.V(p())
    downloadInfo.b0(v())
    downloadInfo.Q(C())
    downloadInfo.R(y())
    downloadInfo.X(g())
    downloadInfo.S(e0_2.o(q()))
    downloadInfo.K(l())
    downloadInfo.a0(f())
    downloadInfo.Y(a())
    downloadInfo.W(A())
    downloadInfo.N(H())
    downloadInfo.I(m())
    downloadInfo.Z(c())
    downloadInfo.M(e())
    downloadInfo.U(j())
    downloadInfo.J(u())
    downloadInfo.P(getExtras())
    downloadInfo.G(B())
    downloadInfo.F(w())
    return downloadInfo
}

/**
 * Only some values come from the receiver. Four arguments are fixed: defaultDownloadMode,
 * defaultError, 0L and 0.
 */
fun r_2.copyRequestToInfo(downloadInfo: f_2): f_2 {
    downloadInfo.T(getId())
    downloadInfo.b0(v())
    downloadInfo.Q(C())
    downloadInfo.X(g())
    downloadInfo.S(e0_2.o(q()))
    downloadInfo.R(D())
    downloadInfo.W(A())
    downloadInfo.Y(defaultDownloadMode)
    downloadInfo.N(defaultError)
    // b_2.copyDownloadToInfo passes l() here, but this function always passes 0L.
    downloadInfo.K(0L)
    downloadInfo.Z(c())
    downloadInfo.M(e())
    downloadInfo.U(j())
    downloadInfo.J(u())
    downloadInfo.P(getExtras())
    downloadInfo.G(B())
    downloadInfo.F(0)
    return downloadInfo
}
