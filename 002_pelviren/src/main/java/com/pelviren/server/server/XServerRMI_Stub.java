/*
 * Client-side stub that forwards the two ServerRemote calls, doServer and getRemoteDate, to a
 * remote object through its RemoteRef and returns the String reply. The static initializer builds
 * the string constants and the operation table first, because both call paths read them. It then
 * looks up a four-argument method by reflection. If that lookup and both interface-method lookups
 * succeed, useNewInvoke is true and each call is a single invoke with a per-method hash. Otherwise
 * each call uses the newCall, invoke and done sequence, with an operation index and the interface
 * hash.
 */
package com.pelviren.server.server;

import com.pelviren.bjnet.server.ServerRemote;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class XServerRMI_Stub extends RemoteStub implements ServerRemote
{
    /**
     * Fixed version number that Java serialization checks when a serialized stub is read back.
     */
    public static final long serialVersionUID = 2L;
    private static final Operation[] operations;
    private static Method doServerMethod;
    private static Method getRemoteDateMethod;
    /**
     * Holds the same value that both legacy call paths pass as a literal to newCall.
     */
    private static final long interfaceHash = 4945705869437342332L;
    /**
     * Chooses between the two call paths in both remote methods; it stays false unless the static
     * initializer's lookups get past the probe.
     */
    private static boolean useNewInvoke;
    /**
     * The class caches below are filled lazily in the static initializer, each through
     * classForName on first use.
     */
    public static Class remoteClassCache;
    public static Class methodClassCache;
    public static Class objectArrayClassCache;
    public static Class remoteRefClassCache;
    public static Class stringClassCache;
    public static Class serverInterfaceClassCache;
    private static String[] strings;
    
    // Reverses the position-dependent XOR applied to the string constants.
    private static final String xorToString(char[] chars) {
        // Each char is XORed in place with key[n % 5], so the key repeats every five characters;
        // interning makes equal results share one String instance.
        int n = 0;
        while (n < chars.length) {
            chars[n] ^= "8d90[".charAt(n % 5);
            ++n;
        }
        return new String(chars).intern();
    }
    
    // Single-character constants carry an extra XOR on their only character.
    private static final char[] xorChars(String str) {
        // The loop body runs exactly once: lengths 0 and 2 or more return the array unchanged, and
        // length 1 falls through to the extra XOR.
        final char[] toCharArray = str.toCharArray();
        int length;
        do {
            length = toCharArray.length;
            if (length >= 2 || length == 0) {
                return toCharArray;
            }
        } while (length == 0);
        toCharArray[0] ^= 0x5b;
        return toCharArray;
    }
    
    public XServerRMI_Stub() {
    }
    
    /**
     * All calls go through the ref passed here.
     */
    public XServerRMI_Stub(final RemoteRef remoteRef) {
        super(remoteRef);
    }
    
    @Override
    public final String doServer(final String s) throws RemoteException {
        try {
            // One reflective invoke carries the argument array and the hash that identifies
            // doServer; the reply is cast to String.
            if (XServerRMI_Stub.useNewInvoke) {
                return (String)this.ref.invoke(this, XServerRMI_Stub.doServerMethod, new Object[] { s }, -5446689105121529802L);
            }
            // Index 0 selects operations[0], so the order of the operations array must match this
            // index.
            final RemoteCall call = this.ref.newCall(this, XServerRMI_Stub.operations, 0, 4945705869437342332L);
            try {
                final ObjectOutput outputStream = call.getOutputStream();
                // A failure while writing the argument becomes a MarshalException before the call
                // is executed.
                outputStream.writeObject(s);
            }
            catch (IOException e) {
                throw new MarshalException(XServerRMI_Stub.strings[2], e);
            }
            // Executes the call after the argument is written; the reply is read from the same
            // call afterwards.
            this.ref.invoke(call);
            try {
                final ObjectInput inputStream = call.getInputStream();
                return (String)inputStream.readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException(XServerRMI_Stub.strings[1], e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException(XServerRMI_Stub.strings[1], e);
            }
            finally {
                // Runs after a successful read or a failed one, so the call is always released
                // once it has been invoked.
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(XServerRMI_Stub.strings[0], e);
        }
    }
    
    @Override
    public final String getRemoteDate() throws RemoteException {
        try {
            if (XServerRMI_Stub.useNewInvoke) {
                // getRemoteDate takes no arguments, so null is passed instead of an argument
                // array.
                return (String)this.ref.invoke(this, XServerRMI_Stub.getRemoteDateMethod, null, 8059392478479496432L);
            }
            // Index 1 selects operations[1]; nothing is written, so invoke follows newCall
            // directly.
            final RemoteCall call = this.ref.newCall(this, XServerRMI_Stub.operations, 1, 4945705869437342332L);
            this.ref.invoke(call);
            try {
                final ObjectInput inputStream = call.getInputStream();
                return (String)inputStream.readObject();
            }
            catch (IOException e) {
                throw new UnmarshalException(XServerRMI_Stub.strings[1], e);
            }
            catch (ClassNotFoundException e) {
                throw new UnmarshalException(XServerRMI_Stub.strings[1], e);
            }
            finally {
                this.ref.done(call);
            }
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (RemoteException e) {
            throw e;
        }
        catch (Exception e) {
            throw new UnexpectedException(XServerRMI_Stub.strings[0], e);
        }
    }
    
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that escapes the static
     * initializer's NoSuchMethodException catch and fails class initialization.
     */
    public static final Class classForName(final String name) {
        final Class<?> forName;
        try {
            forName = Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return forName;
    }
    
    static {
        // Index use: 0 wraps unexpected exceptions, 1 unmarshal failures, 2 marshal failures, and
        // 3 and 4 name the operations.
        XServerRMI_Stub.strings = new String[] { xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")), xorToString(xorChars("")) };
        operations = new Operation[] { new Operation(XServerRMI_Stub.strings[3]), new Operation(XServerRMI_Stub.strings[4]) };
        // Only whether getMethod succeeds matters here; its returned Method is discarded, and a
        // missing method throws NoSuchMethodException.
        try {
            // The reflective invoke variant is used only when the runtime's RemoteRef provides it.
            ((XServerRMI_Stub.remoteRefClassCache != null) ? XServerRMI_Stub.remoteRefClassCache : (XServerRMI_Stub.remoteRefClassCache = classForName(xorToString(xorChars("")))))
                .getMethod(xorToString(xorChars("")), new Class[] {
                    (XServerRMI_Stub.remoteClassCache != null) ? XServerRMI_Stub.remoteClassCache : (XServerRMI_Stub.remoteClassCache = classForName(xorToString(xorChars("")))),
                    (XServerRMI_Stub.methodClassCache != null) ? XServerRMI_Stub.methodClassCache : (XServerRMI_Stub.methodClassCache = classForName(xorToString(xorChars("")))),
                    (XServerRMI_Stub.objectArrayClassCache != null) ? XServerRMI_Stub.objectArrayClassCache : (XServerRMI_Stub.objectArrayClassCache = classForName(xorToString(xorChars("")))),
                    long.class });
            // This is set before the two interface lookups; if either of them throws
            // NoSuchMethodException, the catch resets it to false.
            XServerRMI_Stub.useNewInvoke = true;
            XServerRMI_Stub.doServerMethod = ((XServerRMI_Stub.serverInterfaceClassCache != null) ? XServerRMI_Stub.serverInterfaceClassCache : (XServerRMI_Stub.serverInterfaceClassCache = classForName(xorToString(xorChars("")))))
                .getMethod(xorToString(xorChars("")), new Class[] { (XServerRMI_Stub.stringClassCache != null) ? XServerRMI_Stub.stringClassCache : (XServerRMI_Stub.stringClassCache = classForName(xorToString(xorChars("")))) });
            // Reuses the interface class cached by the previous statement.
            XServerRMI_Stub.getRemoteDateMethod = ((XServerRMI_Stub.serverInterfaceClassCache != null) ? XServerRMI_Stub.serverInterfaceClassCache : (XServerRMI_Stub.serverInterfaceClassCache = classForName(xorToString(xorChars("")))))
                .getMethod(xorToString(xorChars("")));
        }
        catch (NoSuchMethodException ex) {
            XServerRMI_Stub.useNewInvoke = false;
        }
    }
}
