/*
 * Client-side RMI stub that forwards the two ServerRemote calls to a remote object through the
 * inherited RemoteRef ref. The static initializer builds the message and operation tables, then
 * checks whether the RemoteRef class offers a four-argument invoke. If it does, each call goes
 * through one reflective invoke with a per-method hash. Otherwise the call falls back to the
 * newCall, invoke, done sequence, indexed into operations. On that fallback path the methods also
 * update the shared static fields XSystem.checkFlag and XSystem.checkCount.
 */
package com.pelviren.server.server;

import com.pelviren.bjnet.client.ServerRemote;
import com.pelviren.client.XSystem;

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

public final class XServerRMI_Stub extends RemoteStub implements ServerRemote {

    public XServerRMI_Stub() {
        super();
    }

    /**
     * Keeps the given reference as ref, which every call below goes through.
     */
    public XServerRMI_Stub(RemoteRef remoteref) {
        super(remoteref);
    }

    public final String doServer(String s) throws RemoteException {
        // The flag is read before the remote call, so the later increment depends on checkFlag as
        // it was on entry.
        boolean flag = XSystem.checkFlag;
        String s1;
        try {
            if (useNewInvoke) {
                // This path returns at once, so checkCount is not incremented when useNewInvoke is
                // true.
                return (String) ref.invoke(this, methodDoServer, new Object[]{s}, -5446689105121529802L);
            }
            // Index 0 selects operations[0]; the long is the same value as interfaceHash.
            RemoteCall remotecall = ref.newCall(this, operations, 0, 4945705869437342332L);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            } catch (IOException ioexception) {
                // A failure while serializing the argument is reported as MarshalException, before
                // any invoke takes place.
                throw new MarshalException(encodedStrings[2], ioexception);
            }
            ref.invoke(remotecall);
            String s2;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                s2 = (String) objectinput.readObject();
            } catch (IOException ioexception) {
                throw new UnmarshalException(encodedStrings[0], ioexception);
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException(encodedStrings[0], classnotfoundexception);
            } finally {
                // done runs even when reading the result fails, so the call is always released
                // once invoke has returned.
                ref.done(remotecall);
            }
            s1 = s2;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            throw new UnexpectedException(encodedStrings[1], exception);
        }
        if (flag)
            XSystem.checkCount++;
        return s1;
    }

    public final String getRemoteDate() throws RemoteException {
        boolean flag = XSystem.checkFlag;
        String s1;
        try {
            if (useNewInvoke) {
                return (String) ref.invoke(this, methodGetRemoteDate, null, 8059392478479496432L);
            }
            // Index 1 selects operations[1]; no arguments are written, so invoke follows newCall
            // directly.
            RemoteCall remotecall = ref.newCall(this, operations, 1, 4945705869437342332L);
            ref.invoke(remotecall);
            String s2;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                s2 = (String) objectinput.readObject();
            } catch (IOException ioexception) {
                throw new UnmarshalException(encodedStrings[0], ioexception);
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new UnmarshalException(encodedStrings[0], classnotfoundexception);
            } finally {
                ref.done(remotecall);
            }
            s1 = s2;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (RemoteException remoteexception) {
            throw remoteexception;
        } catch (Exception exception) {
            throw new UnexpectedException(encodedStrings[1], exception);
        }
        // When checkCount is nonzero, checkFlag becomes the negation of its value on entry. For
        // example, flag true and checkCount 3 gives checkFlag false, while checkCount 0 leaves it
        // untouched.
        if (XSystem.checkCount != 0)
            XSystem.checkFlag = !flag;
        return s1;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, which the static
     * initializer's catch of NoSuchMethodException does not intercept.
     */
    public static final Class loadClass(String name) {
        Class cls;
        try {
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return cls;
    }


    private static final long interfaceHash = 4945705869437342332L;
    public static final long serialVersionUID = 2L;
    private static final Operation operations[];
    /**
     * Stays false unless the probe in the static initializer finds the four-argument invoke.
     */
    private static boolean useNewInvoke;
    private static Method methodDoServer;
    private static Method methodGetRemoteDate;
    public static Class cachedRemoteClass;
    public static Class cachedMethodClass;
    public static Class objectArrayClass;
    public static Class cachedRemoteRefClass;
    public static Class cachedStringClass;
    public static Class cachedXServerInterfaceClass;
    private static String[] encodedStrings;

    // First pass of string decoding: single-character strings get their char XORed
    private static char[] toXorChars(String s) {
        char[] ac = s.toCharArray();
        char[] temp;
        do {
            temp = ac;
            if (temp.length >= 2 || temp.length == 0)
                return temp;
        } while (temp.length == 0);
        temp[0] ^= 67;
        return temp;
    }

    // Second pass of string decoding: XOR every char with a rotating five-value key
    private static String decodeStrings(char ac[]) {
        // Every char is XORed with a key chosen by position modulo 5 (126, 16, 98, 111, 67); flag
        // alternates between the bounds check and the XOR step. For a 7-char array the keys are
        // 126, 16, 98, 111, 67, 126, 16. The result is interned.
        int length = ac.length;
        int i = 0;
        boolean flag = length != 1;
        while (true) {
            if (flag) {
                if (length <= i)
                    return (new String(ac)).intern();
                flag = false;
                continue;
            }
            int k = ac[i];
            int l;
            switch (i % 5) {
            case 0: // '\0'
                l = 126;
                break;

            case 4: // '\004'
            default:
                l = 67;
                break;

            case 1: // '\001'
                l = 16;
                break;

            case 2: // '\002'
                l = 98;
                break;

            case 3: // '\003'
                l = 111;
                break;
            }
            ac[i] = (char) (k ^ l);
            i++;
            flag = true;
        }
    }

    static {
        // Indices 0 to 2 serve as exception messages in the call methods, and 3 and 4 describe the
        // operations.
        encodedStrings = (new String[]{
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars(""))});
        // The order must match the indices 0 and 1 passed to newCall in doServer and
        // getRemoteDate.
        operations = (new Operation[]{
                new Operation(encodedStrings[3]),
                new Operation(encodedStrings[4])});
        try {
            Class remoteRefClass;
            // Each class lookup reuses the cached public field if it is set, and otherwise loads
            // the class and stores it there.
            if ((remoteRefClass = cachedRemoteRefClass) != null)
                ;
            else
                cachedRemoteRefClass = remoteRefClass = loadClass(decodeStrings(toXorChars("")));
            String invokeName = decodeStrings(toXorChars(""));
            // The probed signature mirrors the ref.invoke(this, Method, Object[], long) call shape
            // used in both methods, with Long.TYPE as the last parameter.
            Class invokeParams[] = new Class[4];
            Class remoteClass;
            if ((remoteClass = cachedRemoteClass) != null)
                ;
            else
                cachedRemoteClass = remoteClass = loadClass(decodeStrings(toXorChars("")));
            invokeParams[0] = remoteClass;
            Class methodClass;
            if ((methodClass = cachedMethodClass) != null)
                ;
            else
                cachedMethodClass = methodClass = loadClass(decodeStrings(toXorChars("")));
            invokeParams[1] = methodClass;
            Class objectArrayType;
            if ((objectArrayType = objectArrayClass) != null)
                ;
            else
                objectArrayClass = objectArrayType = loadClass(decodeStrings(toXorChars("")));
            invokeParams[2] = objectArrayType;
            invokeParams[3] = Long.TYPE;
            // The returned Method is discarded; only whether getMethod throws matters.
            remoteRefClass.getMethod(invokeName, invokeParams);
            // Set before the two Method lookups; if either lookup throws NoSuchMethodException,
            // the catch resets it to false.
            useNewInvoke = true;
            Class doServerOwner;
            if ((doServerOwner = cachedXServerInterfaceClass) != null)
                ;
            else
                cachedXServerInterfaceClass = doServerOwner = loadClass(decodeStrings(toXorChars("")));
            String doServerName = decodeStrings(toXorChars(""));
            Class doServerParams[] = new Class[1];
            Class stringClass;
            if ((stringClass = cachedStringClass) != null)
                ;
            else
                cachedStringClass = stringClass = loadClass(decodeStrings(toXorChars("")));
            doServerParams[0] = stringClass;
            // Looked up with one parameter type, matching the single argument doServer passes in
            // its Object array.
            methodDoServer = doServerOwner.getMethod(doServerName, doServerParams);
            Class getRemoteDateOwner;
            if ((getRemoteDateOwner = cachedXServerInterfaceClass) != null)
                ;
            else
                cachedXServerInterfaceClass = getRemoteDateOwner = loadClass(decodeStrings(toXorChars("")));
            String getRemoteDateName = decodeStrings(toXorChars(""));
            // Looked up with no parameter types, matching the null argument array getRemoteDate
            // passes.
            methodGetRemoteDate = getRemoteDateOwner.getMethod(getRemoteDateName);
        } catch (NoSuchMethodException nosuchmethodexception) {
            // With this flag false, both methods use the operations-based sequence.
            useNewInvoke = false;
        }
    }
}
