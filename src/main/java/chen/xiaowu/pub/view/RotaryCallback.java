/*
 * Marker interface that declares no methods.
 */
package chen.xiaowu.pub.view;

public interface RotaryCallback {
}
