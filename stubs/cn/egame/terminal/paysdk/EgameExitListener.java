// Stand-in for the billing SDK's answer to its exit dialog.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
