/*
 * Stand-in for the runtime's Java API, which no registry serves: only the members that the
 * bilinear component calls.
 */
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/**
 * Marks a component interface that a pooling host serves through a proxy; each of its methods
 * throws RemoteException.
 */
public interface Poolable extends Remote
{
}
