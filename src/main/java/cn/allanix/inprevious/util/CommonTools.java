/*
 * Class with no members.
 */
package cn.allanix.inprevious.util;

public class CommonTools {
}
