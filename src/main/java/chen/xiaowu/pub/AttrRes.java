/*
 * Empty holder for attribute resource ids; it declares no fields.
 */
package chen.xiaowu.pub;

public final class AttrRes {
}
