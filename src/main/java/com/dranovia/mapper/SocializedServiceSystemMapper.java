/*
 * MyBatis mapper for SocializedServiceSystem. Its insertList takes one entity, and its queryAll
 * returns a single object rather than a list.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.SocializedServiceSystem;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SocializedServiceSystemMapper extends BaseMapper<SocializedServiceSystem>{
    int insertList( SocializedServiceSystem socializedServiceSystem);

    /**
     * @Description 获取所有信息
     */
    SocializedServiceSystem queryAll();

    void  deleteAll();
}
