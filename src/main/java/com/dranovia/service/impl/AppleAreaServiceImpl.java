/*
 * Spring service that keeps one area string through AppleAreaMapper. update calls deleteAll, wraps
 * the string in a new AppleArea and passes that object to insertList. queryAll returns the
 * mapper's String unchanged.
 */
package com.dranovia.service.impl;

import com.dranovia.domain.AppleArea;
import com.dranovia.mapper.AppleAreaMapper;
import com.dranovia.service.AppleAreaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppleAreaServiceImpl implements AppleAreaService {

    @Autowired
    private AppleAreaMapper appleAreaMapper;

    @Override
    public int update(String area) {
        appleAreaMapper.deleteAll();

        AppleArea appleArea = new AppleArea();
        appleArea.setArea(area);

        return appleAreaMapper.insertList(appleArea);
    }

    @Override
    public String queryAll() {
        return appleAreaMapper.queryAll();
    }
}
