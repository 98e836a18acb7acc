/*
 * MyBatis mapper for AppleArea. Its insertList takes a single entity, and its queryAll returns one
 * String rather than a list.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AppleArea;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppleAreaMapper extends BaseMapper<AppleArea>{
    int insertList(AppleArea appleArea);

    /**
     * @Description 获取所有信息
     */
    String queryAll();

    void  deleteAll();
}
