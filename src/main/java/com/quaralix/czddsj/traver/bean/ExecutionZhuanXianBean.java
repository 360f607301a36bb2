package com.quaralix.czddsj.traver.bean;

/**
 * One special line of the driver's own (my special lines): the same fields as a trip of the
 * driver's, so the my-trips list shows it too.
 */
public class ExecutionZhuanXianBean extends ExecutionTraverBean {
}
