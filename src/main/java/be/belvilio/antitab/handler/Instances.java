/*
 * Shared holder created once in Main.onEnable that stores itself in a static field and owns one
 * MainMethods and one HookMethods; getInstance returns null until that constructor has run.
 */
package be.belvilio.antitab.handler;

import be.belvilio.antitab.method.HookMethods;
import be.belvilio.antitab.method.MainMethods;

public class Instances {

    private static Instances instance;

    private MainMethods mainMethods;
    private HookMethods hookMethods;

    public Instances() {
        instance = this;

        mainMethods = new MainMethods();
        hookMethods = new HookMethods();
    }

    public static Instances getInstance() {
        return instance;
    }

    public MainMethods getMainMethods() {
        return mainMethods;
    }

    public HookMethods getHookMethods() {
        return hookMethods;
    }
}
