/*
 * Room type converter between a Contact and a JSON string, using a new Gson instance on each call;
 * each direction catches any exception, prints its stack trace and returns a fallback instead of
 * throwing.
 */
package com.calldorado.sdk.localDB;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.TypeConverter;

import com.calldorado.sdk.localDB.model.Contact;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class JsonConverter
{
  public static final int STABLE_VERSION = 0;
  
  @TypeConverter
  @NotNull
  public final Contact fromJson2(@NotNull String json)
  {
    try
    {
      return new Gson().fromJson(json, Contact.class);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Unparseable input yields an empty default value.
    return new Contact(0, "", "", "", "", false);
  }
  
  @TypeConverter
  @NotNull
  public final String toJson2(@NotNull Contact contact)
  {
    String json;
    try
    {
      json = new Gson().toJson(contact);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A serialization failure stores an empty JSON object rather than passing the error on.
      json = "{}";
    }
    return json;
  }
}
