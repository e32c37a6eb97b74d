/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: one tree kept in memory for the running process, with only the members that the
 * app calls.
 */
package com.google.firebase.database;

/**
 * Handed to onCancelled, which the in-memory tree never calls.
 */
public class DatabaseError {
}
