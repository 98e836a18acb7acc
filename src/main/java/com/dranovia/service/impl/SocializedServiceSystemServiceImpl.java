/*
 * Spring service keeping one SocializedServiceSystem object through SocializedServiceSystemMapper.
 * insert forwards the object to insertList. update first calls deleteAll and then inserts the
 * given object. queryAll returns the single object the mapper reads.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.SocializedServiceSystem;
import com.dranovia.mapper.SocializedServiceSystemMapper;
import com.dranovia.service.SocializedServiceSystemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SocializedServiceSystemServiceImpl implements SocializedServiceSystemService {

    @Autowired
    private SocializedServiceSystemMapper socializedServiceSystemMapper;

    @Override
    public int insert(SocializedServiceSystem socializedServiceSystem) {
        return socializedServiceSystemMapper.insertList(socializedServiceSystem);
    }

    @Override
    public int update(SocializedServiceSystem socializedServiceSystem) {
        // The order is delete first, insert second. The int returned is the count from insertList
        // alone, and the result of deleteAll is dropped.
        socializedServiceSystemMapper.deleteAll();
        return socializedServiceSystemMapper.insertList(socializedServiceSystem);
    }

    @Override
    public SocializedServiceSystem queryAll() {
        return socializedServiceSystemMapper.queryAll();
    }
}
