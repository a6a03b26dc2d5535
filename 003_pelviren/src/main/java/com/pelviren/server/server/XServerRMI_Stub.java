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

    public XServerRMI_Stub(RemoteRef remoteref) {
        super(remoteref);
    }

    public final String doServer(String s) throws RemoteException {
        boolean flag = XSystem.checkFlag;
        String s1;
        try {
            if (useNewInvoke) {
                Object obj = ref.invoke(this, methodDoServer, new Object[]{s}, -5446689105121529802L);
                return (String) obj;
            }
            RemoteCall remotecall = ref.newCall(this, operations, 0, 4945705869437342332L);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            } catch (IOException ioexception) {
                throw new MarshalException(encodedStrings[2], ioexception);
            }
            ref.invoke(remotecall);
            String s2;
            try {
                ObjectInput objectinput = remotecall.getInputStream();
                s2 = (String) objectinput.readObject();
            } catch (IOException ioexception1) {
                throw new UnmarshalException(encodedStrings[0], ioexception1);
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
        if (flag)
            XSystem.checkCount++;
        return s1;
    }

    public final String getRemoteDate() throws RemoteException {
        boolean flag = XSystem.checkFlag;
        String s1;
        try {
            if (useNewInvoke) {
                Object obj = ref.invoke(this, methodGetRemoteDate, null, 8059392478479496432L);
                return (String) obj;
            }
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
        if (XSystem.checkCount != 0)
            XSystem.checkFlag = !flag;
        return s1;
    }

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
        encodedStrings = (new String[]{
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars("")),
                decodeStrings(toXorChars(""))});
        operations = (new Operation[]{
                new Operation(encodedStrings[3]),
                new Operation(encodedStrings[4])});
        try {
            Class cls;
            if ((cls = cachedRemoteRefClass) != null)
                ;
            else
                cachedRemoteRefClass = cls = loadClass(decodeStrings(toXorChars("")));
            String invokeName = decodeStrings(toXorChars(""));
            Class aclass[] = new Class[4];
            Class cls1;
            if ((cls1 = cachedRemoteClass) != null)
                ;
            else
                cachedRemoteClass = cls1 = loadClass(decodeStrings(toXorChars("")));
            aclass[0] = cls1;
            Class cls2;
            if ((cls2 = cachedMethodClass) != null)
                ;
            else
                cachedMethodClass = cls2 = loadClass(decodeStrings(toXorChars("")));
            aclass[1] = cls2;
            Class cls3;
            if ((cls3 = objectArrayClass) != null)
                ;
            else
                objectArrayClass = cls3 = loadClass(decodeStrings(toXorChars("")));
            aclass[2] = cls3;
            aclass[3] = Long.TYPE;
            cls.getMethod(invokeName, aclass);
            useNewInvoke = true;
            Class cls4;
            if ((cls4 = cachedXServerInterfaceClass) != null)
                ;
            else
                cachedXServerInterfaceClass = cls4 = loadClass(decodeStrings(toXorChars("")));
            String doServerName = decodeStrings(toXorChars(""));
            Class aclass1[] = new Class[1];
            Class cls5;
            if ((cls5 = cachedStringClass) != null)
                ;
            else
                cachedStringClass = cls5 = loadClass(decodeStrings(toXorChars("")));
            aclass1[0] = cls5;
            methodDoServer = cls4.getMethod(doServerName, aclass1);
            Class cls6;
            if ((cls6 = cachedXServerInterfaceClass) != null)
                ;
            else
                cachedXServerInterfaceClass = cls6 = loadClass(decodeStrings(toXorChars("")));
            String getRemoteDateName = decodeStrings(toXorChars(""));
            methodGetRemoteDate = cls6.getMethod(getRemoteDateName);
        } catch (NoSuchMethodException nosuchmethodexception) {
            useNewInvoke = false;
        }
    }
}
