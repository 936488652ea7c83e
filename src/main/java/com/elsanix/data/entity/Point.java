package com.elsanix.data.entity;

/**
 * A place on the map: x is the latitude, y the longitude
 */
public class Point
{
    private final double x;
    private final double y;

    public Point(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public boolean isValid()
    {
        // 0,0 counts as unset. Otherwise latitude must be within ±90 and longitude within ±180,
        // bounds included.
        return (x != 0 || y != 0) && Math.abs(x) <= 90 && Math.abs(y) <= 180;
    }
}
