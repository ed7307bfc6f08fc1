/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package cn.allanix.inprevious.bean;

public class Fxiang_discovery_bean {
}
