package peli;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Opens the LWJGL window once: Model loads its sprites through TextureLoader, which needs an
 * OpenGL context.
 */
class Window
{
	static void open() throws Exception
	{
		if(!Display.isCreated())
		{
			Display.setDisplayMode(new DisplayMode(800, 600));
			Display.create();
		}
	}
}
