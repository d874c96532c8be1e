/*
 * Converts WakeLockEvent objects to and from a Parcel in the safe-parcel format. Each value is
 * written under a numbered field id inside one object header. Reading walks the headers up to the
 * recorded end and dispatches on each id. The static writer and the reader must agree on every id
 * and its type. The writer never emits ids 3, 7 and 9. The Parcelable.Creator methods only
 * delegate to the typed overloads.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class h
  implements Parcelable.Creator
{
  static void a(WakeLockEvent event, Parcel parcel, int flags)
  {
    // The header opened here must be closed by finishObjectHeader with the same start value after
    // the last field is written.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, event.a);
    SafeParcelWriter.writeLong(parcel, 2, event.a());
    SafeParcelWriter.writeString(parcel, 4, event.c(), false);
    SafeParcelWriter.writeInt(parcel, 5, event.e());
    SafeParcelWriter.writeStringList(parcel, 6, event.f(), false);
    SafeParcelWriter.writeLong(parcel, 8, event.h());
    SafeParcelWriter.writeString(parcel, 10, event.d(), false);
    SafeParcelWriter.writeInt(parcel, 11, event.b());
    SafeParcelWriter.writeString(parcel, 12, event.g(), false);
    SafeParcelWriter.writeString(parcel, 13, event.k(), false);
    SafeParcelWriter.writeInt(parcel, 14, event.j());
    SafeParcelWriter.writeFloat(parcel, 15, event.m());
    SafeParcelWriter.writeLong(parcel, 16, event.n());
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }

  public WakeLockEvent a(Parcel parcel)
  {
    // end bounds the read loop and the overread check after it.
    int end = SafeParcelReader.b(parcel);
    // Any field id missing from the parcel leaves its value at this zero or null default when the
    // event is built.
    int intField1 = 0;
    long longField2 = 0L;
    int intField11 = 0;
    String stringField4 = null;
    int intField5 = 0;
    ArrayList<String> stringListField6 = null;
    String stringField12 = null;
    long longField8 = 0L;
    int intField14 = 0;
    String stringField10 = null;
    String stringField13 = null;
    float floatField15 = 0.0F;
    long longField16 = 0L;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.a(parcel);
      switch (SafeParcelReader.a(header))
      {
      case 3:
      case 7:
      case 9:
      default:
        // Ids with no case of their own take this path, including 3, 7 and 9, which the writer
        // never emits.
        SafeParcelReader.b(parcel, header);
        break;
      case 1:
        intField1 = SafeParcelReader.d(parcel, header);
        break;
      case 2:
        longField2 = SafeParcelReader.f(parcel, header);
        break;
      case 4:
        stringField4 = SafeParcelReader.j(parcel, header);
        break;
      case 5:
        intField5 = SafeParcelReader.d(parcel, header);
        break;
      case 6:
        stringListField6 = SafeParcelReader.p(parcel, header);
        break;
      case 8:
        longField8 = SafeParcelReader.f(parcel, header);
        break;
      case 10:
        stringField10 = SafeParcelReader.j(parcel, header);
        break;
      case 11:
        intField11 = SafeParcelReader.d(parcel, header);
        break;
      case 12:
        stringField12 = SafeParcelReader.j(parcel, header);
        break;
      case 13:
        stringField13 = SafeParcelReader.j(parcel, header);
        break;
      case 14:
        intField14 = SafeParcelReader.d(parcel, header);
        break;
      case 15:
        floatField15 = SafeParcelReader.h(parcel, header);
        break;
      case 16:
        longField16 = SafeParcelReader.f(parcel, header);
      }
    }
    // The loop stops once the position reaches end, so a mismatch here means the last field ran
    // past the object's declared size, and parsing fails instead of returning a half-read event.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    // Arguments follow the constructor's parameter order, not the field id order: id 11 goes third
    // and id 12 goes seventh, so reordering either side breaks the mapping.
    return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, stringListField6, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16);
  }

  public WakeLockEvent[] a(int size)
  {
    return new WakeLockEvent[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return a(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
