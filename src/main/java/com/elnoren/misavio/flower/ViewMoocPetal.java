package com.elnoren.misavio.flower;

/**
 * A petal (one course entry) of the course flower view, as Navigator.openPetal takes it. The tree
 * names nothing else of it: no view shows it and no member of it is read.
 */
public class ViewMoocPetal {
}
