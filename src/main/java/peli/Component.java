package peli;

/**
 * A part of a Player's ship, named by its unused components list.
 */
public class Component
{
}
