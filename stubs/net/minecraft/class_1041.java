// Stand-in for the game's window (class_1041): a hidden GLFW window whose OpenGL context is made
// current, as the game does before any mod draws. The example and the tests open it here.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

public class class_1041 {
    private final int width;
    private final int height;

    public class_1041(int width, int height) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start: is there a display?");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        if (handle == 0) {
            throw new IllegalStateException("GLFW could not open an OpenGL window");
        }
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
        this.width = width;
        this.height = height;
    }

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }
}
