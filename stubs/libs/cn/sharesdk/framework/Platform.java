/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a share platform, known by its name
 * (the app only passes it through its PlatformActionListener).
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
