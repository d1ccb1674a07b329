/*
 * Declares a public final class that has no members at all.
 */
package com.baidu.acctbgbedu;

final public class EmptyConstants {
}
