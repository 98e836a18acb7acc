/*
 * Inserts, updates and reads one SocializedServiceSystem object; none of its methods takes or
 * returns a List.
 */
package com.dranovia.service;

import com.dranovia.domain.SocializedServiceSystem;

public interface SocializedServiceSystemService {
    int insert(SocializedServiceSystem socializedServiceSystem);
    int update(SocializedServiceSystem socializedServiceSystem);
    SocializedServiceSystem queryAll();
}
