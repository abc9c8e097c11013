/*
 * This file is auto-generated.  DO NOT MODIFY.
 * (written by hand as the aidl tool generates it from IRecycleLive.aidl: an interface with no
 * methods, the binder the protection service and the keep service hold each other by)
 */
package com.solrenia.seach;
public interface IRecycleLive extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.solrenia.seach.IRecycleLive
  {
    /**
     * The interface token. Both sides must use the same string to recognise each other's binder.
     */
    private static final java.lang.String DESCRIPTOR = "com.solrenia.seach.IRecycleLive";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object as the local implementation, so asInterface called in the same
      // process gets it back directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.solrenia.seach.IRecycleLive interface,
     * generating a proxy if needed.
     */
    public static com.solrenia.seach.IRecycleLive asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null interface.
      if ((obj==null)) {
        return null;
      }
      // When the binder lives in this process, queryLocalInterface returns the Stub itself and no
      // proxy is made.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.solrenia.seach.IRecycleLive))) {
        return ((com.solrenia.seach.IRecycleLive)iin);
      }
      // A binder from another process is wrapped in a Proxy that only holds it; the interface has
      // no methods to forward.
      return new com.solrenia.seach.IRecycleLive.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The stub is its own binder.
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the framework's descriptor query with the interface token.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        default:
        {
          // All other codes go to Binder's default handling, since the interface defines no
          // transactions of its own.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * The client-side wrapper for a remote binder; it carries only asBinder and the descriptor.
     */
    private static class Proxy implements com.solrenia.seach.IRecycleLive
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the remote binder it was given, so callers can link to its death or compare it.
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
    }
  }
}
