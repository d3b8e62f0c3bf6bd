// Stand-in for the host platform's app starter interface, called once when the host starts the app.
package kd.bos.framework.lifecycle.appstart;

public interface AppStarter {
    void start();
}
